/*
 * Shows a full-screen result dialog with a title, a message and two buttons, and logs each show,
 * cancel and share to EventTracker. The companion show sets title, content and callback as plain
 * fields and passes the fragment to DialogManager. onCreateDialog then inflates the layout, and
 * setupViews copies those fields into it. Tapping share runs the callback and then
 * ExamResultDialogManager.markFirstShown, after which ExamResultDialogManager.showResult never
 * offers this dialog again.
 */
package exam.result

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.utils.EventTracker
import dialogmanager.DialogManager

/**
 * 成绩分享弹窗
 */
class ExamResultDialog : DialogFragment() {

    /**
     * Set only by the companion show; a null value leaves the text view empty.
     */
    private var title: String? = null
    private var content: String? = null
    /**
     * Optional; when it is null, share still stores the shared flag and closes the dialog.
     */
    private var callback: ExamResultCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has lost its title, content and callback, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.jiakao__dialog)
        val view = View.inflate(activity, R.layout.exam_result_dialog, null)
        setupViews(view)
        dialog.setContentView(view)
        val window = dialog.window
        // Zero decor padding plus MATCH_PARENT width and height let the layout cover the whole
        // screen.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp

        return dialog
    }

    private fun setupViews(root: View) {
        val tvTitle = root.findViewById<TextView>(R.id.title)
        val tvContent = root.findViewById<TextView>(R.id.content)
        val btnCancel = root.findViewById<Button>(R.id.btn_exam_share_cancel)
        val btnOk = root.findViewById<Button>(R.id.btn_exam_share_ok)

        tvTitle.text = title
        tvContent.text = content

        // Cancel only closes the dialog and logs; it leaves the shared flag unset, so a later exam
        // can show the dialog again.
        btnCancel.setOnClickListener {
            dismiss()
            EventTracker.onEvent("考试结果页-弹窗取消")
        }
        btnOk.setOnClickListener {
            // The callback runs before the flag is stored and before the dialog closes.
            callback?.onShare()

            ExamResultDialogManager.markFirstShown()
            dismiss()
            EventTracker.onEvent("考试结果页-弹窗分享")
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // FragmentManager throws IllegalStateException when a transaction is committed after its
        // state was saved, as when the activity is in the background; the dialog is then skipped
        // and only logged.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            Log.i("ExamResultDialog", "project in background")
        }

    }

    companion object {

        fun show(fm: FragmentManager, title: String, content: String, callback: ExamResultCallback? = null) {

            val dialog = ExamResultDialog()
            dialog.title = title
            dialog.content = content
            dialog.callback = callback

            // The fields are set before DialogManager gets the fragment, so setupViews sees them
            // when the dialog is built.
            DialogManager.getInstance().show(dialog, fm)

            EventTracker.onEvent("考试结果页-弹窗展示次数")
        }
    }
}
