/*
 * A confirm dialog fragment whose text and options travel in its arguments Bundle. create stores
 * the message, button texts, justOne and an optional title under the companion keys, and
 * onCreateDialog reads them back into a CommonDialog.Builder. The two click listeners are plain
 * properties and are not kept in the Bundle, so callers set them on the instance. They are read
 * only when a button is tapped.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import cn.callalin.android.pay.R
import com.quarador.jiakao.android.dialog.CommonDialog
import com.quarador.jiakao.android.dialog.SafeDialogFragment

open class ConfirmDialogFragment : SafeDialogFragment() {
    companion object {

        private var keyMessage = "message"
        private var keyCancel = "cancel"
        private var keySure = "sure"
        private var keyTitle = "title"
        private var keyJustOne = "justOne"

        fun getMessageKey(): String = keyMessage
        fun getCancelKey(): String = keyCancel
        fun getSureKey(): String = keySure
        fun getTitleKey(): String = keyTitle
        fun getJustOneKey(): String = keyJustOne

        @JvmStatic
        @JvmOverloads
        fun create(title: String? = null, message: String, cancelText: String = "取消", sureText: String = "确定", justOne: Boolean = false): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            val argument = Bundle()
            argument.putString(getMessageKey(), message)
            argument.putString(getCancelKey(), cancelText)
            argument.putString(getSureKey(), sureText)
            argument.putBoolean(getJustOneKey(), justOne)
            // A null or empty title is left out of the Bundle, so onCreateDialog reads null and
            // the builder gets no title.
            if (title != null && title.isNotEmpty()) {
                argument.putString(getTitleKey(), title)
            }

            fragment.arguments = argument
            return fragment
        }
    }

    private var title: String? = null
    private var message: String? = null
    private var cancelText = "取消"
    private var sureText = "确定"
    private var justOne: Boolean = false
    var sureListener: View.OnClickListener? = null
    var cancelListener: View.OnClickListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val bundle: Bundle? = arguments
        // Without arguments the field defaults remain: no message, 取消 and 确定 as button texts, and
        // justOne false.
        if (bundle != null) {
            message = bundle.getString(getMessageKey())
            cancelText = bundle.getString(getCancelKey())
            sureText = bundle.getString(getSureKey())
            title = bundle.getString(getTitleKey())
            justOne = bundle.getBoolean(getJustOneKey())
        }
        val builder = CommonDialog.Builder().setMessage(message).setCancelText(cancelText).setSureText(sureText).setJustOne(justOne)
                .setCancelListener(View.OnClickListener {
                    // A non-null cancelListener replaces the default dismiss, so it must dismiss
                    // the dialog itself if that is wanted.
                    if (cancelListener != null) {
                        cancelListener?.onClick(it)
                    } else {
                        // 默认点击取消按钮隐藏弹窗
                        dismiss()
                    }
                }).setSureListener(View.OnClickListener {
                    // The sure button never dismisses on its own. With sureListener null a tap
                    // does nothing, which is why showCoursePendingDialog calls dismiss in its
                    // listener.
                    sureListener?.onClick(it)
                })
        if (title != null) {
            builder.setTitle(title)
        }

        return CommonDialog(context, R.style.core__base_dialog).createDialog(context, builder)
    }


}
