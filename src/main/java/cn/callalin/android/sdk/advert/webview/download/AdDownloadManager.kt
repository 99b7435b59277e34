/*
 * A single shared object. download records each URL it starts in adUrls, and the init block routes
 * DownloadAware's events through a check on that set, so only ad URLs reach the listener. On
 * success it tells the listener first, then starts the install controller, whose start and success
 * events pass straight through. Only one listener is held; setting another replaces it.
 */
package cn.callalin.android.sdk.advert.webview.download

import android.os.Environment
import android.support.annotation.RestrictTo
import android.support.annotation.RestrictTo.Scope.LIBRARY
import android.net.Uri
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.ValueCallback
import java.io.File
import java.util.Collections

/**
 * Downloads an ad's APK through the SDK's DownloadManager, hands a finished file to the install
 * controller, and tells its one listener each step of download and install. Downloads that others
 * started through the shared DownloadManager are left alone.
 */
@RestrictTo(LIBRARY)
object AdDownloadManager {

    @RestrictTo(LIBRARY)
    interface AdDownloadListener {
        fun onDownloadStart(url: String)
        fun onDownloadSuccess(url: String, filePath: String)
        fun onDownloadStop(url: String)
        fun onDownloadFail(url: String)
        fun onInstallStart(url: String, filePath: String)
        fun onInstallSuccess(packageName: String)
    }

    private var adDownloadListener: AdDownloadListener? = null
    /**
     * A synchronized set, so adding in download and checking in the callbacks need no extra lock
     * even on different threads.
     */
    private val adUrls = Collections.synchronizedSet(HashSet<String>())
    private val downloadAware = DownloadAware()
    private val installController = InstallController()

    init {
        downloadAware.setAdDownloadListener(object : DownloadAware.AdDownloadListener {
            override fun onDownloadStart(url: String) {
                if (url in adUrls) adDownloadListener?.onDownloadStart(url)
            }

            override fun onDownloadStop(url: String) {
                if (url in adUrls) adDownloadListener?.onDownloadStop(url)
            }

            override fun onDownloadSuccess(url: String, filePath: String) {
                if (url in adUrls) {
                    adDownloadListener?.onDownloadSuccess(url, filePath)
                    // Install comes after the success callback, so the listener learns of the file
                    // before the install starts.
                    installController.startInstall(url, filePath)
                }
            }

            override fun onDownloadFail(url: String) {
                if (url in adUrls) adDownloadListener?.onDownloadFail(url)
            }
        })
        installController.installListener = object : InstallController.InstallListener {
            override fun onInstallStart(url: String, filePath: String) {
                // Install events are not checked against adUrls; every one of them reaches the
                // listener.
                adDownloadListener?.onInstallStart(url, filePath)
            }

            override fun onInstallSuccess(packageName: String) {
                adDownloadListener?.onInstallSuccess(packageName)
            }
        }
    }

    fun setAdDownloadListener(listener: AdDownloadListener) {
        // Events that arrive before a listener is set are dropped.
        adDownloadListener = listener
    }

    /**
     * The file is named after the URL's last path segment, in the app's download folder.
     */
    fun download(url: String) {
        val dir = CallalinConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // E.g. a URL ending in /files/app.apk names the file app.apk; a URL with no path segment
        // gets "ad.apk".
        val name = Uri.parse(url).lastPathSegment ?: "ad.apk"
        // Added before enqueue, so that a start event arriving at once already passes the check.
        adUrls.add(url)
        val request = DownloadManager.Request(url).setStorageFile(File(dir, name))
        DownloadManager.getInstance().enqueue(request, object : ValueCallback<Long> {
            override fun onReceivedValue(value: Long?) {
            }
        })
    }
}
