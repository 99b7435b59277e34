/*
 * Keeps a list of ad-linked APK downloads in SharedPreferences as a JSON array, and reports
 * download and install milestones to the ad tracker. submitDownloadInfo registers a url together
 * with its ad params. The listener set on AdDownloadManager in init matches each callback to a
 * stored entry by url, then logs it and sometimes tracks it. Install start parses the downloaded
 * archive in the background to record the package name and a timestamp, and install success looks
 * the entry up by that package name, tracks it and removes it. Every read reloads the whole list
 * from preferences and every change rewrites it, so there is no shared in-memory copy.
 */
package cn.callalin.android.sdk.advert.webview.download

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.support.annotation.RestrictTo

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.egg.AdDebugManager
import cn.callalin.android.sdk.advert.egg.AdLogger
import cn.callalin.android.sdk.advert.track.AdTrackManager
import cn.callalin.android.sdk.advert.track.OsTrackType
import cn.callalin.android.sdk.advert.utils.AdEvent
import cn.callalin.android.sdk.advert.utils.AdRemoteConfig
import cn.callalin.android.sdk.advert.utils.AdTaskManager
import cn.callalin.android.sdk.advert.utils.AdvertUtils
import cn.callalin.android.sdk.advert.webview.AdWebParams

import com.alibaba.fastjson.JSON

import java.io.File
import java.io.Serializable
import java.util.ArrayList

/**
 * As a Kotlin object, its init block runs on first access, so the download listener is only
 * registered once something such as doInit touches this object.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdDownloadStatistic {

    /**
     * One tracked download, stored through fastjson, which uses the no-arg constructor and the
     * mutable properties. packageInfo holds a package name and is filled only after the archive is
     * parsed; downloadedTime is in epoch milliseconds.
     */
    internal class DownloadInfo : Serializable {
        var url: String? = null
        var adWebParams: AdWebParams? = null
        var packageInfo: String? = null
        var downloadedTime: Long = 0

        constructor() {}

        constructor(url: String, adWebParams: AdWebParams) {
            this.url = url
            this.adWebParams = adWebParams
        }

        /**
         * Equality and hash use only url, so list lookups such as contains treat two entries with
         * the same url as one, even if their ad params differ.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as DownloadInfo?
            return if (if (url != null) url != that!!.url else that!!.url != null) false else true
        }

        override fun hashCode(): Int {
            return if (url != null) url!!.hashCode() else 0
        }
    }

    private const val KEY_SP = "_dl_json_list_"
    private val sharedPreferences: SharedPreferences
    private var initing = false

    init {
        sharedPreferences = CallalinConfig.getContext().getSharedPreferences("__a_d_d_l__)", Context.MODE_PRIVATE)

        AdDownloadManager.setAdDownloadListener(object : AdDownloadManager.AdDownloadListener {
            override fun onDownloadStart(url: String) {
                submitDownloadStart(url)
            }

            override fun onDownloadSuccess(url: String, filePath: String) {
                submitDownloadSuccess(url, filePath)
            }

            override fun onDownloadStop(url: String) {
                submitDownloadStop(url)
            }

            override fun onDownloadFail(url: String) {
                submitDownloadFail(url)
            }

            override fun onInstallStart(url: String, filePath: String) {
                submitInstallStart(url, filePath)
            }

            override fun onInstallSuccess(packageName: String) {
                submitInstallSuccess(packageName)
                AdEvent.doEvent("下载-提交安装成功")
            }
        })
    }

    /**
     * Returns a fresh mutable list each call. A missing key, an empty array or a parse exception
     * all give an empty ArrayList, and callers edit the result and pass it back to updateList.
     */
    internal fun getDownloadInfoListFromSp(): MutableList<DownloadInfo> {
        val list = ArrayList<DownloadInfo>()
        try {
            val tmp = JSON.parseArray(sharedPreferences.getString(KEY_SP, null), DownloadInfo::class.java)
            if (CollectionUtils.isEmpty(tmp)) {
                return list
            }
            return tmp
        } catch (e: Exception) {
            e.printStackTrace()
            return list
        }

    }

    /**
     * Queues the startup sweep on AdTaskManager instead of running it on the caller's thread.
     */
    fun doInit() {
        AdTaskManager.submit(submitLast())
    }

    private fun submitLast(): () -> Unit {
        return action@ {
            // The keep time is in seconds; zero or negative falls back to 172800, which is two
            // days.
            var keepTime = AdRemoteConfig.getMaxDownloadInfoKeepSecond()
            if (keepTime <= 0) {
                keepTime = (60 * 60 * 24 * 2).toLong()
            }
            val list = getDownloadInfoListFromSp()
            try {
                //先删除掉无效信息
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val downloadInfo = iterator.next()
                    // Entries that never got a package name never reached install start, so the
                    // sweep discards them.
                    if (StringUtils.isEmpty(downloadInfo.packageInfo)) {
                        iterator.remove()
                        continue
                    }
                    // Example: an entry stamped three days ago gives between = 259200, which is
                    // more than 172800, so it is dropped.
                    val between = (System.currentTimeMillis() - downloadInfo.downloadedTime) / 1000
                    if (between > keepTime) {
                        iterator.remove()
                    }
                }

                //如果本地查出来有安卓申请下载的,这里触发追踪
                val allPackages = AdvertUtils.getAllPackages()
                if (CollectionUtils.isNotEmpty(allPackages)) {
                    val pkgIter = list.iterator()
                    while (pkgIter.hasNext()) {
                        val info = pkgIter.next()
                        for (i in allPackages!!) {
                            if (info.packageInfo == i.packageName) {
                                submitInstallSuccess(info.packageInfo)
                                AdDebugManager.toast("Install success(local check)！")
                                AdEvent.doEvent("本地-提交安装成功")
                                pkgIter.remove()
                                break
                            }
                        }
                    }
                }
            } finally {
                // Runs even if the matching throws, so the pruned list is always written back.
                initing = false
                updateList(list)
            }
        }
    }


    /**
     * This and the other url callbacks ignore urls that were never registered through
     * submitDownloadInfo.
     */
    internal fun submitDownloadSuccess(url: String, filePath: String) {
        val downloadInfo = getDownloadInfo(url)
        if (downloadInfo == null) {
            return
        }
        log(downloadInfo, "Apk download success,file:$filePath,url:$url")
        doSubmit(downloadInfo, OsTrackType.downloadFinish)
    }

    /**
     * Stop and fail are only logged and never sent to the tracker.
     */
    internal fun submitDownloadStop(url: String) {
        val downloadInfo = getDownloadInfo(url)
        if (downloadInfo == null) {
            return
        }
        log(downloadInfo, "Apk download pause:$url")
    }

    internal fun submitDownloadFail(url: String) {
        val downloadInfo = getDownloadInfo(url)
        if (downloadInfo == null) {
            return
        }
        log(downloadInfo, "Apk download fail:$url")
    }

    internal fun submitDownloadStart(url: String) {
        val downloadInfo = getDownloadInfo(url)
        if (downloadInfo == null) {
            return
        }
        log(downloadInfo, "Apk download start:$url")
        doSubmit(downloadInfo, OsTrackType.downloadStart)
    }

    /**
     * Finds the entry by package name, not url, tracks installFinish, then deletes the entry by
     * url so a later sweep cannot report the same install again.
     */
    internal fun submitInstallSuccess(packageName: String?) {
        if (StringUtils.isEmpty(packageName)) {
            return
        }
        val downloadInfo = getDownloadInfoByPackage(packageName)
        if (downloadInfo == null) {
            return
        }
        log(downloadInfo, "Installing apk:$packageName")
        doSubmit(downloadInfo, OsTrackType.installFinish)
        val url = downloadInfo.url
        if (StringUtils.isNotEmpty(url)) {
            removeDownloadInfo(url)
            log(downloadInfo, "apk res clear suc.")
        }
    }

    /**
     * Linear scan in which the first match wins; entries without a package name are skipped.
     */
    private fun getDownloadInfoByPackage(packageName: String?): DownloadInfo? {
        val list = getDownloadInfoListFromSp()
        for (downloadInfo in list) {
            if (StringUtils.isEmpty(downloadInfo.packageInfo)) {
                continue
            }
            if (downloadInfo.packageInfo == packageName) {
                return downloadInfo
            }
        }
        return null
    }

    /**
     * Logs only entries that carry an ad item, and appends that item's two ids to the message.
     */
    internal fun log(info: DownloadInfo?, msg: String) {
        if (info?.adWebParams?.adItem == null) {
            return
        }
        if (StringUtils.isEmpty(msg)) {
            return
        }
        AdLogger.log("--download--:$msg ${info?.adWebParams?.adItem?.adId}-${info?.adWebParams?.adItem?.advertId}")
    }

    internal fun submitInstallStart(url: String, filePath: String) {
        val downloadInfo = getDownloadInfo(url)
        if (downloadInfo == null) {
            return
        }
        log(downloadInfo, "Installing apk...")
        // The entry was captured before parsing, so doSubmit below sees it without the new package
        // name; only its adWebParams is used there. A missing file or a null package manager ends
        // the task silently.
        AdTaskManager.submit({
            try {
                if (File(filePath).exists()) {
                    val packageManager = CallalinConfig.getContext().packageManager
                    if (packageManager != null) {
                        val info = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES)
                        if (info != null && !StringUtils.isEmpty(info.packageName)) {
                            AdEvent.doEvent("解析包成功")
                            // Storing the package name and time here is what lets
                            // submitInstallSuccess and the startup sweep find this entry later.
                            updateDownloadInfoDownloaded(url, info)
                            log(downloadInfo, "Get packageName：" + info.packageName)
                            doSubmit(downloadInfo, OsTrackType.installStart)
                        } else {
                            log(downloadInfo, "Fail to get package info :$url")
                            AdEvent.doEvent("解析包失败")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Removes only the first entry with this url, and rewrites the list even when nothing matched.
     */
    private fun removeDownloadInfo(url: String?) {
        val list = getDownloadInfoListFromSp()
        for (downloadInfo in list) {
            if (downloadInfo.url == url) {
                list.remove(downloadInfo)
                break
            }
        }
        updateList(list)
    }

    /**
     * Stamps the first entry with a matching url; if there is none, the list is written back
     * unchanged.
     */
    internal fun updateDownloadInfoDownloaded(url: String, info: PackageInfo?) {
        val list = getDownloadInfoListFromSp()
        for (downloadInfo in list) {
            if (downloadInfo.url == url) {
                downloadInfo.packageInfo = info!!.packageName
                downloadInfo.downloadedTime = System.currentTimeMillis()
                break
            }
        }
        updateList(list)
    }

    internal fun updateList(list: MutableList<DownloadInfo>) {
        // An empty list stores null, so the key reads back as missing and
        // getDownloadInfoListFromSp returns an empty list. apply() commits in the background.
        sharedPreferences.edit().putString(KEY_SP, if (CollectionUtils.isEmpty(list)) null else JSON.toJSONString(list)).apply()
    }

    /**
     * Null params are ignored, so every stored entry has params.
     */
    internal fun submitDownloadInfo(url: String, adWebParams: AdWebParams?) {
        if (adWebParams == null) {
            return
        }
        addToDownloadList(AdDownloadStatistic.DownloadInfo(url, adWebParams))
    }

    private fun addToDownloadList(info: DownloadInfo?) {
        if (info == null) {
            return
        }
        val list = getDownloadInfoListFromSp()
        // Because equality is by url only, registering the same url again keeps the first entry
        // and its original params.
        if (!list.contains(info)) {
            list.add(info)
        }
        updateList(list)
    }

    /**
     * Returns the first entry whose url matches exactly, or null.
     */
    private fun getDownloadInfo(url: String): DownloadInfo? {
        val list = getDownloadInfoListFromSp()
        for (downloadInfo in list) {
            if (downloadInfo.url == url) {
                return downloadInfo
            }
        }
        return null
    }


    /**
     * Sends the milestone type and the entry's ad item to AdTrackManager, passing null as the
     * second argument.
     */
    internal fun doSubmit(info: DownloadInfo?, type: OsTrackType) {
        if (info == null) {
            return
        }
        if (info.adWebParams == null) {
            return
        }
        AdLogger.log("--download--:submit $type")
        AdTrackManager.getInstance().trackDownload(type, null, info.adWebParams?.adItem)
    }


}
