/*
 * Shows the traffic-sign web page and keeps a JS bridge to it. Arguments come from
 * TrafficSignWebFactory when none were supplied, the bridge is created once the view is inflated,
 * and each resume sends it a refresh event.
 */
package com.quarador.jiakao.android.skill.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.webview.core.JsBridge
import cn.callalin.android.core.webview.HtmlWebViewFragment

class TrafficSignWebFragment : HtmlWebViewFragment() {
    private var bridge: JsBridge? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() == null) {
            setArguments(TrafficSignWebFactory.createArguments())
        }
    }


    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        bridge = JsBridge("listener.bridge.example")
        // Posting to the main thread delays attaching the bridge until the current inflation pass
        // has finished.
        MainThreadUtils.post(Runnable { this@TrafficSignWebFragment.addJsBridge(bridge) })
    }


    override fun onResume() {
        super.onResume()
        notifyBridgeRefresh()
    }

    private fun notifyBridgeRefresh() {
        try {
            // The bridge is null until onInflated has run, and any error while sending is logged
            // at debug level and otherwise ignored.
            if (bridge != null) {
                bridge!!.sendNotification("didReceiveNotification", JsBridge.buildEventData("refresh"))
            }
        } catch (e: Throwable) {
            Logger.d("默认替换", e)
        }

    }

    override fun getStatName(): String = "图标速记页"
}
