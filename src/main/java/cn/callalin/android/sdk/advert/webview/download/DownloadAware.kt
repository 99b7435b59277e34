/*
 * Passes status changes from the shared download manager on to a single ad-level listener.
 * Creating an instance subscribes it to DownloadManager. Each status change is sorted by its new
 * status code, and the matching entity is then looked up by id through an asynchronous query. The
 * entity's URL, plus its store path on completion, goes to whichever AdDownloadListener was set
 * last. Progress and completion callbacks are ignored.
 */
package cn.callalin.android.sdk.advert.webview.download

import android.support.annotation.RestrictTo
import android.support.annotation.RestrictTo.Scope.LIBRARY
import cn.callalin.android.download.DownloadEntity
import cn.callalin.android.download.DownloadProgress
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadListener
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.ValueCallback

/**
 * 对DownloadManager的包装
 */
@RestrictTo(LIBRARY)
class DownloadAware : DownloadListener {

    /**
     * These are shared keys: InstallController sends a local broadcast with ACTION_INSTALL_SUCCESS
     * and puts the installed package name under EXTRA_PACKAGE_NAME.
     */
    companion object {
        const val EXTRA_PACKAGE_NAME = "__package_name__"
        const val ACTION_INSTALL_SUCCESS = "cn.callalin.android.adver.install_success"
    }

    @RestrictTo(LIBRARY)
    interface AdDownloadListener {
        fun onDownloadStart(url: String)
        fun onDownloadStop(url: String)
        fun onDownloadSuccess(url: String, filePath: String)
        fun onDownloadFail(url: String)
    }

    /**
     * Only one listener is held. Setting a new one replaces the old one, and while it is null
     * every event is dropped.
     */
    private var adDownloadListener: AdDownloadListener? = null

    fun setAdDownloadListener(downloadListener: AdDownloadListener) {
        this.adDownloadListener = downloadListener
    }

    /**
     * The instance subscribes when it is constructed, so each new instance receives status changes
     * from the shared manager.
     */
    init {
        DownloadManager.getInstance().addListener(this)
    }

    override fun onDownloadProgressChange(progress: List<DownloadProgress>?) {
    }

    /**
     * The checks are separate ifs, but they test different codes of the same newStatus, so at most
     * one fires per change. A code other than 8, 16, 32, 64, 128, 256 or 512 fires none.
     */
    override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
        if (isStart(statusChange)) {
            findEntity(statusChange?.id) { entity ->
                onDownloadStart(entity.url)
            }
        }
        if (isStop(statusChange?.newStatus)) {
            findEntity(statusChange?.id) { entity ->
                onDownloadStop(entity.url)
            }
        }
        if (isComplete(statusChange?.newStatus)) {
            findEntity(statusChange?.id) { entity ->
                onDownloadSuccess(entity.url, entity.storePath)
            }
        }
        if (isFail(statusChange)) {
            findEntity(statusChange?.id) { entity ->
                onDownloadFail(entity.url)
            }
        }
    }

    private fun isStop(newStatus: Int?) = (newStatus != null && newStatus == 16)

    override fun onDownloadCompleted(id: Long) {
    }

    private fun isStart(statusChange: DownloadStatusChange?) = (statusChange != null && statusChange.newStatus == 8)

    private fun isComplete(newStatus: Int?) = (newStatus != null && newStatus == 32)

    /**
     * && binds tighter than ||, so this is true for a non-null change whose newStatus is any of
     * 64, 128, 256 or 512.
     */
    private fun isFail(statusChange: DownloadStatusChange?) = (statusChange != null && statusChange.newStatus == 64 ||
            (statusChange != null && statusChange.newStatus == 128) ||
            (statusChange != null && statusChange.newStatus == 256) ||
            (statusChange != null && statusChange.newStatus == 512))

    /**
     * The result arrives through the callback rather than as a return value, so the forwarded
     * event may come after onDownloadStatusChange has returned. A null id, or a null or empty
     * result, skips the callback. With several matches only the first is used.
     */
    private fun findEntity(id: Long?, callback: (DownloadEntity) -> Unit) {
        if (id != null) {
            val query = DownloadManager.Query().setFilterById(id)
            DownloadManager.getInstance().query(query, object : ValueCallback<List<DownloadEntity>> {
                override fun onReceivedValue(value: List<DownloadEntity>?) {
                    if (value != null && value.size != 0) {
                        callback(value[0])
                    }
                }
            })
        }
    }

    private fun onDownloadFail(url: String) {
        adDownloadListener?.onDownloadFail(url)
    }

    private fun onDownloadSuccess(url: String, filePath: String) {
        adDownloadListener?.onDownloadSuccess(url, filePath)
    }

    private fun onDownloadStop(url: String) {
        adDownloadListener?.onDownloadStop(url)
    }

    private fun onDownloadStart(url: String) {
        adDownloadListener?.onDownloadStart(url)
    }


}
