/*
 * Starts shares through ShareManager and records an analytics event for each stage. A "click"
 * event is sent before sharing begins. The wrapper forwards every callback to the caller's
 * optional callback and then sends "success", "cancel" or "fail". The share name goes into
 * dimension str1 and the action into str2, both under "common".
 */
package com.quarador.jiakao.android.utils

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils
import cn.callalin.android.share.refactor.ShareManager
import sharecallback.ShareCallback
import shareresult.ShareResult

object ShareTracker {
    fun share(params: ShareManager.Params, callback: ShareCallback?, shareName: String) {
        sendEvent(shareName, "click")
        ShareManager.getInstance().share(params, ShareCallbackWrapper(callback, shareName))
    }

    private fun sendEvent(category: String, action: String) {
        OortBridgeUtils.onEvent("jiakaobaodian", "客户端分享", LinkedHashMap<String, Any>().also { map ->
            map["common"] = LinkedHashMap<String, String>().also { dimensions->
                dimensions["str1"] = category
                dimensions["str2"] = action
            }
        }, 0L)
    }

    /**
     * The caller's callback may be null. Safe calls keep forwarding optional, so events are still
     * recorded without a callback.
     */
    private class ShareCallbackWrapper(private val callback: ShareCallback?, private val shareName: String) : ShareCallback {
        override fun onLoadDataComplete(shareParams: ShareManager.Params?) {
            callback?.onLoadDataComplete(shareParams)
        }

        override fun onComplete(result: ShareResult?) {
            // The caller's callback runs before the event is sent.
            callback?.onComplete(result)
            sendEvent(shareName, "success")
        }

        override fun onLoadDataError(shareParams: ShareManager.Params?, e: Throwable?) {
            callback?.onLoadDataError(shareParams, e)
        }

        override fun onCancel(result: ShareResult?) {
            callback?.onCancel(result)
            sendEvent(shareName, "cancel")
        }

        /**
         * Missing apps, data-load callbacks and beforeShare are only forwarded and send no event.
         */
        override fun onNotInstall(params: ShareManager.Params?, result: Throwable?) {
            callback?.onNotInstall(params, result)
        }

        override fun onError(result: ShareResult?, strategy: Int, e: Throwable?) {
            callback?.onError(result, strategy, e)
            sendEvent(shareName, "fail")
        }

        override fun beforeShare(params: ShareManager.Params?) {
            callback?.beforeShare(params)
        }

    }
}
