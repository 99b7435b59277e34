/*
 * Builds the arguments that tell the web fragment which page to open: an HtmlExtra for SHARE_URL
 * with the loading indicator hidden, stored as a Serializable under __core__extra_html__.
 * newInstance attaches them to a new TrafficSignWebFragment.
 */
package com.quarador.jiakao.android.skill.fragment

import android.os.Bundle
import cn.callalin.android.core.webview.HtmlExtra
import java.io.Serializable

object TrafficSignWebFactory{
    const val SHARE_URL = "https://share.example/traffic-sign/?shareProduct=driving-test&shareKey=driving-test-traffic-sign&placeKey=driving-test-traffic-sign"
    @JvmStatic
    fun createArguments(): Bundle {
        val extra = HtmlExtra.Builder().setShowLoadingIndicator(false)
                .setUrl(SHARE_URL)//设置地址
                .build()
        val arguments = Bundle()
        arguments.putSerializable("__core__extra_html__", extra as Serializable)
        return arguments
    }
    @JvmStatic
    fun newInstance(): TrafficSignWebFragment {
        val fragment = TrafficSignWebFragment()
        fragment.arguments = createArguments()
        return fragment
    }

}
