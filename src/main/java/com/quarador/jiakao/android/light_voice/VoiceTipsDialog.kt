/*
 * Shows a tip dialog as wide as the screen after a light's voice is tapped. The message is chosen
 * when the dialog is created: offline, it asks the user to check the network; otherwise it says a
 * custom voice has been requested from the coach and to wait. Tapping anywhere on the content
 * closes the dialog.
 */
package com.quarador.jiakao.android.light_voice

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.ScreenUtils
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.dialog.SafeDialogFragment
import kotlin.jvm.JvmStatic

/**
 * 轻语音点击灯语音提示弹框
 */
class VoiceTipsDialog : SafeDialogFragment() {

    companion object {
        @JvmStatic
        fun show4(fragmentManager: FragmentManager) {
            VoiceTipsDialog().show(fragmentManager, null)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(context, R.style.jiakao__dialog)
        val contentView = View.inflate(context, R.layout.dialog_voice_tips, null)
        val descView = contentView.findViewById<TextView>(R.id.voice_dialog_desc)
        // Connectivity is checked only here, at creation, so the text stays the same if the
        // network changes while the dialog is open.
        if (!NetworkUtils.isNetworkConnected()) {
            descView.text = "语音获取失败，请检查网络连接"
        } else {
            descView.text = "已向教练申请为您下发定制语音,请耐心等待"
        }
        contentView.setOnClickListener { dismiss() }

        dialog.setContentView(contentView, ViewGroup.LayoutParams(ScreenUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT))
        return dialog
    }

}
