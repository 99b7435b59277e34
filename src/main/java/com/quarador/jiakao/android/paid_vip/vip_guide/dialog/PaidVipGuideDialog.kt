/*
 * Shows the shared VIP guide layout with a pass-rate report title, a close button and a VIP
 * button. show stores the given code in the fragment arguments, applies a no-title style and hands
 * the dialog to DialogManager. The VIP button dismisses the dialog and opens the VIP page for
 * XIAO_CHE and the current subject, passing the stored code as a string.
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
 * Offers the pass-rate report of the question bank with the given code to a user who is no VIP.
 */
class PaidVipGuideDialog : SafeDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_paid_vip_guide_order, container, false)
        view.findViewById<TextView>(R.id.title).text = "查看您的考试通过率分析报告"
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btn_vip).setOnClickListener {
            dismiss()
            PaidVipManager.getInstance().openVipPage(context, CarStyle.XIAO_CHE, KemuStyleManager.getInstance().kemuStyle,
                    arguments?.getInt(KEY_CODE).toString())
        }
        return view
    }

    companion object {
        private const val KEY_CODE = "code"

        /**
         * JvmStatic lets Java callers write PaidVipGuideDialog.show(fm, code) without going
         * through Companion.
         */
        @JvmStatic
        fun show(fm: FragmentManager, code: Int) {
            val dialog = PaidVipGuideDialog()
            // Kept in arguments rather than a field, because Android restores a fragment's
            // arguments when it recreates the fragment, and a plain field would be lost.
            dialog.arguments = Bundle().apply { putInt(KEY_CODE, code) }
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            DialogManager.getInstance().show(dialog, fm)
        }
    }
}
