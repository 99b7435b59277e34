/*
 * Turns the ad web page's lifecycle callbacks into one AdLogger line each, tagged with the ad's
 * ids. onInit must run first: it keeps the params that the tag is read from and the start time for
 * the open duration. Before onInit the tag shows null ids, and onDestroy would subtract from zero.
 */
package cn.callalin.android.sdk.advert.webview.user

import android.graphics.Bitmap
import android.support.annotation.RestrictTo
import android.webkit.WebView
import cn.callalin.android.sdk.advert.egg.AdLogger
import cn.callalin.android.sdk.advert.webview.AdWebFragmentListener
import cn.callalin.android.sdk.advert.webview.AdWebParams

/**
 * Logs what the user does on an ad's page: the pages opened, the errors met, and how long the page
 * was open.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class UserActionLogic : AdWebFragmentListener {

    private var adWebParams: AdWebParams? = null
    /**
     * Milliseconds since the epoch, taken in onInit; it stays 0 until then.
     */
    private var openTime = 0L

    override fun onInit(adWebParams: AdWebParams) {
        this.adWebParams = adWebParams
        openTime = System.currentTimeMillis()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView, url: String) {
        log("page $url")
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        log("error $errorCode $description $failingUrl")
    }

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        log("download $url")
    }

    override fun onDestroy() {
        // For example, onInit at 1000 ms and onDestroy at 6500 ms logs "left after 5500 ms".
        log("left after ${System.currentTimeMillis() - openTime} ms")
    }

    private fun log(message: String) {
        // Each safe call gives null when the params or the ad item are missing, so the tag then
        // reads "null-null" instead of throwing.
        AdLogger.log("--user--:$message ${adWebParams?.adItem?.adId}-${adWebParams?.adItem?.advertId}")
    }
}
