/*
 * Shows a dialog built from a ScheduleResultData that Launcher.launch passes through the fragment
 * arguments. onCreateDialog reads that data back, inflates the layout and calls bindViews.
 * bindViews fills in the streak count and wires two buttons. The left button only dismisses the
 * dialog. The right button builds ShareManager parameters from the same data and starts a share
 * before dismissing. Both buttons record an EventTracker event.
 */
package practice.schedule.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.share.refactor.ShareManager

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData

/**
 * 描述: 学习计划完成弹窗
 **/
class StudyPlanDialogFragment : DialogFragment() {

    /**
     * launch() puts it in the arguments, and onCreateDialog reads it from there, so a recreated
     * dialog shows the same result.
     */
    lateinit var readyToShowDialogData: ScheduleResultData

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires arguments holding KEY_DATA, so the fragment must be created through launch.
        // Without them the !! throws before any view exists.
        readyToShowDialogData = arguments!!.getSerializable(KEY_DATA) as ScheduleResultData
        val dialog = Dialog(activity as Context?, R.style.jiakao__dialog)
        // With outside touches disabled, only the buttons (or back) close the dialog.
        dialog.setCanceledOnTouchOutside(false)
        val view = View.inflate(context, R.layout.dialog_vip_learning_plan, null)
        dialog.setContentView(view)
        bindViews(view)
        return dialog
    }

    private fun bindViews(view: View) {

        val completeDayTime = view.findViewById<TextView>(R.id.complete_day_time)
        val btnLeft = view.findViewById<Button>(cn.callalin.android.pay.R.id.btn_left)
        val btnRight = view.findViewById<Button>(cn.callalin.android.pay.R.id.btn_right)

        // The day count is wrapped in a colored font tag and rendered as HTML. For example, 5 days
        // shows as highlighted " 5 " inside the sentence.
        completeDayTime.text = TextFormatUtils.fromHtmlText("您已连续达成目标<font color='#1DACF9'> ${readyToShowDialogData.consecutiveDays} </font>天")

        btnLeft.setOnClickListener {
            dismiss()
            EventTracker.onEvent("弹窗-继续努力")
        }

        btnRight.setOnClickListener {
            // Everything the share needs travels as string extras: user id, streak days, finished
            // question count, and a fixed path value.
            val params = ShareManager.Params("jiakaobaodian-studyplan")
            val data: MutableMap<String, String?> = HashMap()
            data["userId"] = readyToShowDialogData.userId
            data["consecutiveDays"] = readyToShowDialogData.consecutiveDays.toString()
            // The safe calls make a missing jiakaoData produce the text "null" here rather than
            // throw.
            data["finishedQuestions"] = readyToShowDialogData?.jiakaoData?.finishedQuestions.toString()
            data["path"] = "share"
            params.setExtraParams(data)
            ShareManager.getInstance().share(params)
            // The dialog closes right after the share is handed to ShareManager, not after the
            // share finishes.
            dismiss()
            EventTracker.onEvent("弹窗-马上分享")
        }
    }

    companion object Launcher{
        private const val KEY_DATA = "ready_to_show_dialog_data"

        fun launch(fm: FragmentManager, readyToShowDialogData: ScheduleResultData) {
            val fragment = StudyPlanDialogFragment()
            fragment.arguments = Bundle().apply { putSerializable(KEY_DATA, readyToShowDialogData) }
            // A null tag means callers cannot look this dialog up by tag later.
            fragment.show(fm, null)
        }
    }

}
