/*
 * Shows a dialog with a fixed message about an unpaid VIP order, a close button and a pay button.
 * show builds the fragment, gives it a no-title style and hands it to DialogManager. The pay
 * button dismisses the dialog first and then opens the VIP page. The layout is the same one
 * PaidVipGuideDialog uses, which differs only in its title and in the last value passed to
 * openVipPage.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.vip.codes.PaidVipManager
import cn.callalin.android.synchronization.style.CarStyle
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import dialogmanager.DialogManager
import style.KemuStyleManager

/**
 * Reminds the user of a VIP order left unpaid: 去支付 opens the VIP page again.
 */
class OrderSelectDialog : SafeDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to container, because the dialog fragment places the returned
        // view itself.
        val view = inflater.inflate(R.layout.dialog_paid_vip_guide_order, container, false)
        view.findViewById<TextView>(R.id.title).text = "您有一个VIP订单尚未支付"
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_vip).setOnClickListener {
            // The dialog is dismissed before the VIP page opens, so it is gone by the time the
            // user comes back.
            dismiss()
            // The car style is fixed to XIAO_CHE here, not read from CarStyleManager, while the
            // subject comes from KemuStyleManager. The last argument is the constant "2".
            PaidVipManager.getInstance().openVipPage(context, CarStyle.XIAO_CHE, KemuStyleManager.getInstance().kemuStyle, "2")
        }
        return view
    }

    companion object factory {
        fun show(fm: FragmentManager) {
            val dialog = OrderSelectDialog()
            // setStyle must come before the dialog is shown, because DialogFragment reads the
            // style when it builds its Dialog.
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            DialogManager.getInstance().show(dialog, fm)
        }
    }
}
