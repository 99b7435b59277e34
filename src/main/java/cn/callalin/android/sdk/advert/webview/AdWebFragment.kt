/*
 * Shows an ad web page and fans WebView events out to a list of listeners: a UserActionLogic and a
 * DownloadLogic. onCreate restores the AdWebParams and closes the activity if there are none.
 * Otherwise it registers the listeners, passes them the params through onInit and hooks page
 * downloads to them. Page start, finish, error and download callbacks are then forwarded in
 * registration order until notifyDestroy calls onDestroy on each listener and empties the list.
 */
package cn.callalin.android.sdk.advert.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.RestrictTo
import android.webkit.DownloadListener
import android.webkit.WebView

import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.webview.BaseWebFragment
import cn.callalin.android.sdk.advert.webview.download.DownloadLogic
import cn.callalin.android.sdk.advert.webview.user.UserActionLogic

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdWebFragment : BaseWebFragment() {

    private var adWebParams: AdWebParams? = null
    /**
     * Filled only in onCreate and cleared by notifyDestroy. Once it is cleared, every later
     * forwarded event goes nowhere.
     */
    private val listenerList = ArrayList<AdWebFragmentListener>()

    @CallSuper
    override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(webView, url, favicon)
        listenerList.forEach { it.onPageStarted(webView, url, favicon) }
    }

    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        listenerList.forEach { it.onPageFinished(webView, url) }
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String): Boolean {
        listenerList.forEach { it.onReceivedError(webView, errorCode, description, failingUrl) }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initParams(savedInstanceState)
        // Missing params end the hosting activity instead of loading a page. This happens, for
        // example, with a bundle built by buildArgument with null params.
        if (adWebParams == null) {
            finishActivity()
        } else {
            listenerList.add(UserActionLogic())
            listenerList.add(DownloadLogic())
            adWebParams?.let { params -> listenerList.forEach { it.onInit(params) } }
            setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                listenerList.forEach { it.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength) }
            })
        }
    }

    fun notifyDestroy() {
        listenerList.forEach { it.onDestroy() }
        listenerList.clear()
    }

    /**
     * Saved state wins over arguments, so a recreated fragment reuses the params written in
     * onSaveInstanceState.
     */
    private fun initParams(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            adWebParams = savedInstanceState.getSerializable(EXTRA_DATA) as AdWebParams
        } else if (arguments != null) {
            adWebParams = arguments!!.getSerializable(EXTRA_DATA) as AdWebParams?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (adWebParams != null) {
            outState.putSerializable(EXTRA_DATA, adWebParams)
        }
    }

    companion object {

        private val EXTRA_DATA = "__extra_web_params__"

        /**
         * The HTML extra and the params are stored only when adWebParams is non-null. Otherwise
         * the bundle stays empty.
         */
        fun buildArgument(adWebParams: AdWebParams?, extra: HtmlExtra): Bundle {
            val bundle = Bundle()
            if (adWebParams != null) {
                bundle.putSerializable("__core__extra_html__", extra)
                bundle.putSerializable(EXTRA_DATA, adWebParams)
            }
            return bundle
        }
    }
}
