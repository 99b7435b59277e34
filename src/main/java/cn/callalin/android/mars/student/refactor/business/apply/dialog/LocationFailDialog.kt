/*
 * Two-button dialog, built through CommonDialog, that reports a failure to get the location.
 * Cancel only dismisses it; confirm dismisses it and then passes the click on to locationListener.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import cn.callalin.android.pay.R
import com.quarador.jiakao.android.dialog.CommonDialog
import com.quarador.jiakao.android.dialog.SafeDialogFragment

class LocationFailDialog : SafeDialogFragment() {
    /**
     * The caller may set this after show(). While it is null, confirm only dismisses.
     */
    var locationListener: View.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CommonDialog(context, R.style.core__base_dialog).createDialog(context, CommonDialog.Builder()
            .setMessage("无法获取当前定位")
            .setCancelText("取消")
            .setSureText("去定位")
            .setCancelListener(View.OnClickListener {
                dismiss()
            })
            .setSureListener(View.OnClickListener { v ->
                dismiss()
                // Called after dismiss and given the clicked view; it is read at click time, so a
                // listener set late is still used.
                locationListener?.onClick(v)
            }))
    }
}
