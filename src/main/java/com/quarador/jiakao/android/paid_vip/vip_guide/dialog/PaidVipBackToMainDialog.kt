/*
 * Shows a non-cancelable VIP purchase prompt built from a fixed layout. show creates the fragment,
 * applies the no-title style and hands it to DialogManager. onCreateView inflates the layout, then
 * bindViews wires the two buttons and logs two analytics events. The entryType value is shared by
 * the purchase call and the property event, so both record the same source.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.synchronization.style.CarStyle
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.StatisticsUtils
import style.KemuStyleManager
import app.vip.codes.PaidVipManager
import dialogmanager.DialogManager

/**
 *返回首页的拉新弹窗
 */
class PaidVipBackToMainDialog : SafeDialogFragment() {

    /**
     * Passed both as the purchase entry argument and as the STR1 statistics property, so a change
     * here moves both records together.
     */
    private val entryType = "40"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_paid_vip_guide_back_to_main, container, false)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View?) {
        view?.findViewById<View>(R.id.btn_close)?.setOnClickListener { dismiss() }
        view?.findViewById<View>(R.id.btn_vip)?.setOnClickListener {
            dismiss()
            PaidVipManager.getInstance().purchase(context, CarStyle.XIAO_CHE, KemuStyleManager.getInstance().kemuStyle, entryType)
        }

        // These events fire each time the view is inflated, before any button is pressed, so they
        // count displays rather than clicks.
        EventTracker.onEvent("商业化-弹出做题返回首页弹窗")
        StatisticsUtils.onEventProperty("触发商业化购买条件用户", StatisticsUtils.StatisticsPropertyKey.STR1, entryType)
    }

    companion object {
        @JvmStatic
        fun show(fm: FragmentManager) {
            val dialog = PaidVipBackToMainDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jiakao__dialog)
            dialog.isCancelable = false
            DialogManager.getInstance().show(dialog, fm)
        }
    }


}
