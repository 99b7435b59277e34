/*
 * Asks the student to bind a coach before commenting, in a two-button dialog built by
 * CommonDialog. Each button dismisses the dialog and records its own statistics event. The confirm
 * button also calls onClickListener when one is set.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View

import app.booking.EventStatistics
import com.quarador.jiakao.android.dialog.CommonDialog

import cn.callalin.android.pay.R

class BindCoachDialogFragment : DialogFragment() {

    /**
     * Optional. When null, confirm only dismisses and records the event.
     */
    var onClickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded when the fragment is created, before the dialog is built.
        EventStatistics.recordEvent("jiaxiao201605", "绑定教练-弹窗呼出-教练详情页")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog style comes from the pay module's resources, through the R imported above.
        return CommonDialog(context, R.style.core__base_dialog)
                .createDialog(context, CommonDialog.Builder()
                        .setMessage("绑定教练后才可以评价")
                        .setCancelText("取消")
                        .setSureText("立即绑定")
                        .setCancelListener {
                            // Cancel only dismisses and records the event; onClickListener is not
                            // called.
                            dismiss()
                            EventStatistics.recordEvent("jiaxiao201605", "绑定教练-取消-绑定弹窗-教练详情页")
                        }
                        .setSureListener {
                            // Dismissed before the listener runs. The listener receives the
                            // clicked confirm view.
                            dismiss()
                            onClickListener?.onClick(it)
                            EventStatistics.recordEvent("jiaxiao201605", "绑定教练-立即绑定-绑定弹窗-教练详情页")
                        })
    }
}
