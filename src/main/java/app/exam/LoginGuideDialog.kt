/*
 * Shows a login prompt dialog for the mock exam and tells the caller when it closes without a
 * login. The login button records an event, opens the login flow, sets isLogin and then dismisses.
 * The close button only dismisses. onDismiss calls dismissListener only while isLogin is false, so
 * the caller hears about closes that did not go through login.
 */
package app.exam

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import callback.Action
import style.KemuStyleManager
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator

class LoginGuideDialog : SafeDialogFragment() {
    var dismissListener: Action<kotlin.Unit>? = null // 提示框消失的监听，null表示不需要监听

    /**
     * Set to true only by the login button, just before dismiss(), so that onDismiss skips
     * dismissListener.
     */
    var isLogin: Boolean = false

    companion object {

        @JvmStatic
        fun show(fragmentManager: FragmentManager): LoginGuideDialog {
            val dialog = LoginGuideDialog()
            dialog.show(fragmentManager, null)

            return dialog
        }
    }

    fun setOnDismissListener(dismissListener: Action<kotlin.Unit>) {
        this.dismissListener = dismissListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.jiakao__dialog)

        val view = View.inflate(context, R.layout.exam_login_guide, null)
        bindClickListeners(view)

        dialog.setContentView(view)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        // 未通过登录关闭时才回调
        if (!isLogin) {
            dismissListener?.invoke()
        }
    }

    private fun bindClickListeners(view: View?) {
        view?.findViewById<View>(R.id.exam_login_guide_login)?.setOnClickListener {
            // The event name includes the current subject name, so each subject is counted
            // separately.
            val kemu = KemuStyleManager.getInstance().getKemuStyle()
            EventTracker.onEvent("模拟考试页-${kemu.getKemuName()}-弹窗快捷登录")

            LoginNavigator.login(activity)
            // This must run before dismiss(), because onDismiss reads isLogin to decide whether to
            // call the listener.
            isLogin = true
            dismiss()
        }
        view?.findViewById<View>(R.id.exam_login_guide_close)?.setOnClickListener {
            dismiss()
        }
    }

}
