/*
 * Callbacks an ad web fragment passes to each of its logic parts. The page and error calls carry
 * WebViewClient's arguments, and onDownloadStart carries those of WebView's DownloadListener.
 */
package cn.callalin.android.sdk.advert.webview

import android.graphics.Bitmap
import android.support.annotation.RestrictTo
import android.webkit.WebView

/**
 * What an ad web page tells each of its logic parts: its params once, the page's loads and errors,
 * the files it links to, and its end.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdWebFragmentListener {
    fun onInit(adWebParams: AdWebParams)

    fun onPageStarted(view: WebView, url: String, favicon: Bitmap?)

    fun onPageFinished(view: WebView, url: String)

    fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?)

    /**
     * Everything except url and contentLength may be null, so implementations must handle absent
     * values.
     */
    fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long)

    fun onDestroy()
}
