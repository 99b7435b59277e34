/*
 * Shows a VIP upsell dialog after a mock-exam mistake. The title, description and button label
 * come from ExamErrorTipsData, which show sets before DialogManager displays the dialog.
 * onCreateDialog builds the dialog at full screen width and fills in its views. The VIP button
 * logs a statistics property with the source tag, opens the VIP page for the current car and
 * subject style, and closes the dialog. Every dismissal, whether from the button, the close icon
 * or elsewhere, passes through onDismiss, which runs the optional dismiss callback.
 */
package app.exam.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.vip.codes.PaidVipManager

import style.CarStyleManager
import style.KemuStyleManager

import cn.callalin.android.core.utils.DisplayUtils

import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.paid_vip.vip_guide.model.ExamErrorTipsData
import com.quarador.jiakao.android.utils.StatisticsUtils

import dialogmanager.DialogManager

/**
 * 模拟考试错 vip 弹窗
 *
 */
class ExamErrorVipDialog : SafeDialogFragment() {

    private var tipsData: ExamErrorTipsData? = null

    /**
     * 弹窗消失的回调
     */
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Source tag, sent both to the statistics event and to openVipPage.
     */
    private var from: String = "46"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(context, R.style.jiakao__dialog)

        var view = View.inflate(context, R.layout.dialog_exam_error_vip_guide, null)

        bindViews(view)

        // The width is set to the screen's pixel width and the height to MATCH_PARENT, so the
        // layout spans the whole display.
        dialog.setContentView(view, ViewGroup.LayoutParams(DisplayUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // This runs after super.onDismiss, so the callback fires once the fragment has started
        // removing itself, whichever path closed the dialog.
        dismissCallback?.invoke()
    }

    /**
     * 设置 Dialog 消失的监听
     */
    fun setDismissListener(dismissListener: () -> Unit) {
        this.dismissCallback = dismissListener
    }

    fun getDismissCallback(): (() -> Unit)? {
        return dismissCallback
    }

    /**
     * Writes the same field as setDismissListener but also accepts null, which clears the
     * callback.
     */
    fun setDismissCallback(dismissCallback: (() -> Unit)?) {
        this.dismissCallback = dismissCallback
    }

    private fun bindViews(view: View?) {
        var tvTitle = view?.findViewById<TextView>(R.id.exam_dialog_title)

        var tvDesc = view?.findViewById<TextView>(R.id.exam_dialog_desc)

        var tvVip = view?.findViewById<TextView>(R.id.exam_dialog_vip)

        var title = ""
        var desc = ""
        // Only isFirst == true selects the first texts. A false value or a null tipsData falls
        // through to the second branch, where a missing title or subtitle becomes an empty string.
        if (tipsData?.isFirst == true) {
            title = tipsData?.firstTitle ?: ""
            desc = tipsData?.firstSubtitle ?: ""
            tvVip?.text = "点此加速"
        } else {
            title = tipsData?.secondTitle ?: ""
            desc = tipsData?.secondSubtitle ?: ""
            tvVip?.text = "火速提升"
        }

        tvTitle?.text = title
        tvDesc?.text = desc

        tvVip?.setOnClickListener {
            StatisticsUtils.onEventProperty("触发商业化购买条件用户", StatisticsUtils.StatisticsPropertyKey.STR1, from)
            PaidVipManager.getInstance().openVipPage(this@ExamErrorVipDialog.context, CarStyleManager.getInstance().carStyle, KemuStyleManager.getInstance().kemuStyle, from)
            dismiss()
        }

        view?.findViewById<View>(R.id.exam_dialog_close)?.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager, data: ExamErrorTipsData?): ExamErrorVipDialog {
            var dialog = ExamErrorVipDialog()
            // This must be set before showing, because bindViews reads it when onCreateDialog
            // runs.
            dialog.tipsData = data
            dialog.isCancelable = false
            DialogManager.getInstance().show(dialog, fragmentManager)
            return dialog
        }
    }
}
