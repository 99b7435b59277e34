/*
 * Handles WebView download requests from the ad web page by recording each request and starting
 * the download; every other page callback does nothing. onInit must run first so that the
 * statistics carry the ad parameters.
 */
package cn.callalin.android.sdk.advert.webview.download

import android.graphics.Bitmap
import android.support.annotation.RestrictTo
import android.support.annotation.RestrictTo.Scope.LIBRARY
import android.webkit.WebView
import cn.callalin.android.sdk.advert.webview.AdWebFragmentListener
import cn.callalin.android.sdk.advert.webview.AdWebParams

@RestrictTo(LIBRARY)
class DownloadLogic : AdWebFragmentListener {

    private var adWebParams: AdWebParams? = null

    override fun onInit(adWebParams: AdWebParams) {
        this.adWebParams = adWebParams
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView, url: String) {
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onDestroy() {
    }

    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // Both steps live inside the block given to showNetworkWarnIfNeed, so that call decides
        // whether and when they run. adWebParams may still be null here.
        AdDownloadUtil.showNetworkWarnIfNeed {
            AdDownloadStatistic.submitDownloadInfo(url, adWebParams)
            AdDownloadManager.download(url)
        }
    }
}
