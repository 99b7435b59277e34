/*
 * Shows a web page that can call native code through JS bridge routes on two hosts, and turns each
 * route into an ActionListener call. Page loading reports success when a page finishes and failure
 * on an error, both through loadListener. The web view and its parent are made transparent
 * whenever a page starts loading. Both listeners are plain fields that may be null, in which case
 * the calls are skipped.
 */
package practice.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.webview.CoreWebViewFragment
import cn.callalin.android.core.webview.core.JsBridge

/**
 * 难题攻克分享网页，通过 JS Bridge 回调加载结果、分享及关闭操作
 */
class ShareWebFragment : CoreWebViewFragment() {

    var loadListener: LoadListener? = null
    var actionListener: ActionListener? = null

    interface LoadListener {
        fun onLoadResult(success: Boolean)
    }

    interface ActionListener {
        fun onForceExitPractice()
        fun onCloseDialog()
        fun onShareComplete()
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        
        // 注册JS Bridge
        val difficultPracticeBridge = JsBridge("difficultpractice.luban.callalin.cn")
        difficultPracticeBridge.registerHandler("/difficultPracticeShareCallback", object : JsBridge.Handler {
            override fun call(params: Map<String, String>?): String {
                // Empty or null params return error -1. Only the exact string "true" for success
                // counts; any other value, or a missing key, returns an error without calling the
                // listener.
                if (CollectionUtils.isEmpty(params)) {
                    return JsBridge.buildErrorResult("params is null", -1)
                }
                val success = params!!["success"]
                if ("true" == success) {
                    actionListener?.onShareComplete()
                    return JsBridge.buildSuccessResult(null, "分享成功")
                }
                return JsBridge.buildErrorResult("success is null", -1)
            }
        })
        difficultPracticeBridge.registerHandler("/closeDialog", object : JsBridge.Handler {
            override fun call(params: Map<String, String>?): String {
                actionListener?.onCloseDialog()
                return JsBridge.buildSuccessResult(null, "关闭dialog成功")
            }
        })
        difficultPracticeBridge.registerHandler("/closeDialogForceExitPractice", object : JsBridge.Handler {
            override fun call(params: Map<String, String>?): String {
                actionListener?.onForceExitPractice()
                return JsBridge.buildSuccessResult(null, "关闭dialog成功")
            }
        })
        addJsBridge(difficultPracticeBridge)

        // 注册其他JS Bridge
        val signInSuccessBridge = JsBridge("signinsuccessdialog.luban.callalin.cn")
        // This goes to onShareComplete, so the host treats it exactly like a finished share.
        signInSuccessBridge.registerHandler("/closeDialogAndNeverShow", object : JsBridge.Handler {
            override fun call(params: Map<String, String>?): String {
                actionListener?.onShareComplete()
                return JsBridge.buildSuccessResult(null, "关闭dialog并且不再展示")
            }
        })
        // Same route name as on the first host; both call onCloseDialog.
        signInSuccessBridge.registerHandler("/closeDialog", object : JsBridge.Handler {
            override fun call(params: Map<String, String>?): String {
                actionListener?.onCloseDialog()
                return JsBridge.buildSuccessResult(null, "关闭dialog成功")
            }
        })
        addJsBridge(signInSuccessBridge)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The web view and its containing view both become transparent, so only the page content
        // draws over whatever lies behind.
        view?.setBackgroundColor(Color.TRANSPARENT)
        val parent = view?.parent
        if (parent != null && parent is ViewGroup) {
            parent.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Success is reported for every finished page load.
        loadListener?.onLoadResult(true)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?): Boolean {
        // The failure is reported before the base handling runs; in DifficultShareDialog this
        // closes the dialog.
        loadListener?.onLoadResult(false)
        return super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun getStatName(): String {
        return "难题攻克分享页"
    }
}
