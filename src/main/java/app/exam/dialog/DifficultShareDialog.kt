/*
 * Hosts a web share page inside a dialog that has no title and cannot be cancelled, and turns the
 * page's callbacks into dialog actions. The share fragment and its listeners are built as soon as
 * the dialog object is constructed. When the activity is created, that fragment is placed into the
 * dialog's frame container and a display event is logged. A forced exit first asks for
 * confirmation in a native alert. Giving up flags the manager, backs out of the host activity and
 * closes the dialog, while continuing leaves the share page open.
 */
package app.exam.dialog

import style.KemuStyleManager
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.MainThreadUtils
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.practice_refactor.manager.PracticeDifficultManager
import com.quarador.jiakao.android.utils.EventTracker
import practice.ui.ShareWebFragment
import practice.ui.createForCurrentKemu

class DifficultShareDialog : SafeDialogFragment() {

    /**
     * Built in the initializer so both listeners are attached before the fragment is ever added;
     * onActivityCreated reads it later.
     */
    private var shareFragment: ShareWebFragment? = null
        private set

    init {
        bindShareCallbacks()
    }

    private fun bindShareCallbacks() {
        shareFragment = createForCurrentKemu(object : ShareWebFragment.LoadListener {
            override fun onLoadResult(success: Boolean) {
                // A failed page load leaves nothing usable in the dialog, so it closes; a
                // successful load changes nothing here.
                if (!success) {
                    dismiss()
                }
            }
        })
        shareFragment?.actionListener = object : ShareWebFragment.ActionListener {
            override fun onForceExitPractice() {
                showExitConfirm()
            }

            override fun onCloseDialog() {
                dismiss()
            }

            // The dialog is marked as shown only on this path and before dismiss; a plain close
            // leaves the manager untouched.
            override fun onShareComplete() {
                PracticeDifficultManager.markDialogShown()
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.practice_difficult_share_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If no share fragment exists, the dialog closes without committing the transaction or
        // logging the display event.
        val transaction = childFragmentManager.beginTransaction()
        if (shareFragment == null) {
            dismiss()
            return
        }

        transaction.replace(R.id.frame_container, shareFragment!!)
        transaction.commit()

        val kemuStyle = KemuStyleManager.getInstance().kemuStyleForDB.kemuName
        EventTracker.onEvent("$kemuStyle-难题攻克-弹窗展示次数")
    }

    private fun showExitConfirm() {
        val activity = activity
        if (activity == null || activity.isFinishing) return
        
        // Bridge handlers may call in off the main thread, so the alert is posted there; the
        // activity is captured and checked before posting.
        if (!MainThreadUtils.isMainThread()) {
            MainThreadUtils.post {
                showAbandonDialog(activity)
            }
        } else {
            showAbandonDialog(activity)
        }
    }

    private fun showAbandonDialog(activity: FragmentActivity) {
        showConfirmDialog(activity, "温馨提示", "窗口关闭后，将退出答题模式,确定关闭放弃答题?",
            "放弃答题", "继续解锁答题",
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    // The force-show flag is set before the host activity handles back; then this
                    // dialog is dismissed and the abandon choice is logged.
                    PracticeDifficultManager.setForceShowDialog(true)
                    this@DifficultShareDialog.activity?.onBackPressed()
                    dismiss()
                    val kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuName
                    EventTracker.onEvent("$kemuStyle-难题攻克-关闭对话框-点击放弃")
                }
            },
            ContinueClickListener
        )
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            val d = DifficultShareDialog()
            d.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            d.isCancelable = false
            d.show(fragmentManager, null)
        }
    }

    /**
     * Only logs the continue choice; the alert closes on the button press and the share dialog
     * stays open.
     */
    private object ContinueClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            val kemuStyle = KemuStyleManager.getInstance().kemuStyle.kemuName
            EventTracker.onEvent("$kemuStyle-难题攻克-关闭对话框-点击继续")
        }
    }

    /**
     * cancelBtn with onCancelListener becomes the negative button and confirmBtn with
     * onConfirmListener the positive one. setCancelable(false) keeps the back key from closing the
     * alert, so one of the buttons must be pressed.
     */
    private fun showConfirmDialog(activity: Activity, title: String, message: String,
                                cancelBtn: String, confirmBtn: String,
                                onCancelListener: DialogInterface.OnClickListener,
                                onConfirmListener: DialogInterface.OnClickListener): AlertDialog {
        val builder = ToastUtils.createDialogBuilder(activity)
        builder.setTitle(title)
            .setMessage(message)
        builder.setCancelable(false)
        builder.setPositiveButton(confirmBtn, onConfirmListener)
        builder.setNegativeButton(cancelBtn, onCancelListener)
        val dialog = builder.create()
        dialog.show()
        return dialog
    }
}
