/*
 * Downloads the database for the current car style, checks it and installs it, and keeps the id of
 * the current download task in preferences so that a later call can pick that task up again.
 * fetchDbInfo hands a DbInfoFetchTask to the config's execute call, and the task posts the loaded
 * DBDownloadInfo to a DbInfoListener. The caller passes that info to download, which checks free
 * space and then either queries the task under the saved id or enqueues a new one into a
 * timestamped temp file. DBDownloadTask follows its own task's events, forwards progress and, on
 * completion, passes the file to verifyMd5AndInstall. The downloading flag and the saved task id
 * are the shared state, and verifyMd5AndInstall resets both whatever the outcome.
 */
package dbdownload

import android.os.StatFs

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.PreferenceUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.download.DownloadEntity
import cn.callalin.android.download.DownloadProgress
import cn.callalin.android.download.DownloadStatusChange
import cn.callalin.android.download.client.DownloadListenerAdapter
import cn.callalin.android.download.client.DownloadManager
import cn.callalin.android.download.client.ValueCallback
import cn.callalin.android.synchronization.style.CarStyle

import com.quarador.jiakao.android.db.download.data.DBDownloadInfo

import java.io.File
import java.io.FileInputStream

import style.CarStyleManager
import codec.Md5Encoder
import codec.Md5Hex
import dbfile.DbFileManager
import dbfile.DbRecordManager
import dbinfo.DbInfoLoader
import dblistener.DbInfoListener
import dblistener.DownloadListener

object DBDownloadManager {
    /**
     * Preference file and key under which the current task id is kept; -1, the default that
     * getSavedTaskId reads, means there is no task.
     */
    private const val SHARE_NAME = "DBDownloadManager.SHARE_NAME"
    private const val DOWNLOAD_GROUP = "DBDownloadManager.DOWNLOAD_GROUP"
    private const val KEY_TASK_ID = "__key_downloading_task_id__"
    /**
     * Set true only by download. It is cleared by fetchDbInfo, by verifyMd5AndInstall and by
     * DBDownloadTask on failures or a null status change.
     */
    private var downloading: Boolean = false

    /**
     * A result counts as loaded only when it is non-null and has a non-empty dbUrl; otherwise the
     * user gets a toast and onLoadFailed. Both outcomes reach the listener through
     * MainThreadUtils.post.
     */
    class DbInfoFetchTask : Runnable {
        private var carStyle:CarStyle

        private var version:Long

        private var listener: DbInfoListener

        constructor(carStyle:CarStyle, version:Long, listener:DbInfoListener){
            this.carStyle = carStyle
            this.version = version
            this.listener = listener
        }

        override fun run() {
            val dbDownloadInfo = DbInfoLoader().loadDbInfo(carStyle, version)
            if (dbDownloadInfo != null && StringUtils.isNotEmpty(dbDownloadInfo.dbUrl)) {
                MainThreadUtils.post(Runnable {
                    listener.onDbInfoLoaded(dbDownloadInfo)
                })
            } else {
                MainThreadUtils.toast("网络连接失败！")
                MainThreadUtils.post(Runnable {
                    listener.onLoadFailed()
                })
            }
        }
    }

    fun fetchDbInfo(carStyle:CarStyle, version:Long, dbDownloadInfoListener:DbInfoListener) {
        // Clears the flag first, so isDownloading reads false while metadata is being fetched,
        // even if an earlier download left it set.
        setDownloading(false)
        CallalinConfig.execute(DbInfoFetchTask(carStyle, version, dbDownloadInfoListener))
    }

    fun download(downloadInfo:DBDownloadInfo, downloadListener:DownloadListener) {
        // 需要预留数据库大小三倍的空间，大小未知时按100M计算
        val totalSize: Long
        // Example: a dbSize of 20 MB reserves 60 MB, while a dbSize of 0 or less falls back to
        // 104,857,600 bytes.
        if (downloadInfo.dbSize!! > 0) {
            totalSize = downloadInfo.dbSize!! * 3
        } else {
            totalSize = 100 * 1024 * 1024L
        }
        if (!hasEnoughSpace(totalSize)) {
            ToastUtils.showToast("您手机存储空间不足，请清理后再试！")
            downloadListener.onDownloadFailed()
            return
        }
        setDownloading(true)
        // A saved id above 0 means an earlier task may still exist, so its entity is queried and
        // DownloadEntityCallback decides whether to resume, install or start over; otherwise a new
        // task is enqueued.
        val taskId = getSavedTaskId()
        if (taskId > 0) {
            DownloadManager.getInstance().queryDownloadEntity(taskId,DownloadEntityCallback(downloadInfo,downloadListener))
        } else {
            downloadNewDb(downloadInfo,downloadListener)
        }

        // Reports 0 progress right after the query or enqueue is started; when dbSize is null the
        // total falls back to 1.
        downloadListener.onProgress(0, if (downloadInfo.dbSize != null) downloadInfo.dbSize!! else 1)
    }

    private fun createTempFile():File {
        // Each call builds a new name from the current millisecond time inside the database
        // directory, so a fresh task does not write into an older partial file.
        return File(DbFileManager.getDbDir().absolutePath, "other_car_temp_" + System.currentTimeMillis() + ".db")
    }

    private fun downloadNewDb(info:DBDownloadInfo, listener:DownloadListener) {
        val file = createTempFile()
        // The task starts with taskId -1, so its id checks fail until TaskIdCallback delivers the
        // enqueued id.
        var task:DBDownloadTask = DBDownloadTask(info, file, listener)

        // The request joins one group with a concurrency limit of 3 and writes straight into the
        // temp file; the id comes back through TaskIdCallback, which also saves it.
        DownloadManager.getInstance().enqueue(DownloadManager.Request(info.dbUrl).setGroup(DOWNLOAD_GROUP).setMaxConcurrency(3)
                .setStorageFile(file), //  下载的文件
                TaskIdCallback(task))
        DownloadManager.getInstance().registerListener(task)
    }

    /**
     * Acts on the entity found under the saved id. Statuses 1 and 8 re-register a DBDownloadTask
     * bound to that task's file and id. Status 32 installs the stored file if it is non-empty and
     * otherwise starts over. Any other status removes the task and starts over, and a missing
     * entity also starts over.
     */
    class DownloadEntityCallback: ValueCallback<DownloadEntity> {

        private var info:DBDownloadInfo
        private var listener:DownloadListener

        constructor(info:DBDownloadInfo, listener:DownloadListener){
            this.info = info
            this.listener = listener
        }

        override fun onReceivedValue(value: DownloadEntity?) {
            if (value != null) {
                when (value.downloadStatus) {
                    1, 8 -> {
                        val file1 = File(value.storePath)
                        val id = value.id
                        val task = DBDownloadTask(info, file1, listener, id)
                        DownloadManager.getInstance().registerListener(task)
                    }
                    32 -> {
                        val file = File(value.storePath)
                        val length = file.length()
                        if (length > 0) {
                            verifyMd5AndInstall(info, file, listener)
                        } else {
                            downloadNewDb(info, listener)
                        }
                    }
                    else -> {
                        val manager = DownloadManager.getInstance()
                        manager.remove(value.id)
                        downloadNewDb(info, listener)
                    }
                }
            } else {
                downloadNewDb(info, listener)
            }
        }
    }


    private fun hasEnoughSpace(totalSpace: Long):Boolean {
        var availableSpace = getAvailableSpace()
        // The check is strictly greater: 4096-byte blocks times 25,600 free blocks give
        // 104,857,600 bytes, which equals the unknown-size reserve and so fails.
        if (availableSpace > totalSpace) {
            return true
        }
        return false
    }

    private fun getAvailableSpace():Long {
        // Measures the filesystem that holds the database directory, since that is where the temp
        // file is written.
        var stat = StatFs(DbFileManager.getDbDir().absolutePath)
        var blockSize = stat.getBlockSize().toLong()
        var availableBlocks = stat.getAvailableBlocks().toLong()
        return blockSize * availableBlocks
    }


    /**
     * Hashes the whole file and compares the hex string with dbMd5 by plain string equality. On a
     * match with a positive version it installs the file and records the version for the current
     * car style. It then deletes the downloaded file and replaces the style's database file with a
     * fresh copy.
     */
    private fun verifyMd5AndInstall(info:DBDownloadInfo, file:File, listener:DownloadListener) {
        try {
            var fileInputStream = FileInputStream(file)
            var md5s = Md5Hex.toHexString(Md5Encoder.md5(fileInputStream))
            if (md5s == info.dbMd5) {
                var version = info.version
                if (version!! > 0) {
                    DbFileManager.saveDb(version, file)
                    DbFileManager.updateRecordDb(DbRecordManager.getRecordDb())
                    DbRecordManager.saveRecord(CarStyleManager.getInstance().carStyle, version)
                    FileUtils.deleteFile(file)
                    var tmpFile = DbFileManager.getDbFile(CarStyleManager.getInstance().carStyle)
                    FileUtils.deleteFile(tmpFile)
                    DbFileManager.copyDbTo(tmpFile)
                    listener.onSuccess()
                } else {
                    MainThreadUtils.toast("文件校验失败-题库版本错误")
                    FileUtils.deleteFile(file)
                    listener.onDownloadFailed()
                }
            } else {
                MainThreadUtils.toast("文件校验失败")
                listener.onDownloadFailed()
            }
        } catch (e : Exception) {
            Logger.d("Exception", e)
            MainThreadUtils.toast("文件校验失败-文件错误")
            Logger.w("DBDownloadManager", "md5 file failed")
            FileUtils.deleteFile(file)
            listener.onDownloadFailed()
        } finally {
            setDownloading(false)
            saveTaskId(-1L)
        }
    }



    /**
     * Whether the home covers the subject tabs until the car style's bank is downloaded: any style
     * but 小车 without a bank. 小车's bank is downloaded by the practice screen when it first opens.
     */
    fun needsDownload(): Boolean {
        val carStyle = CarStyleManager.getInstance().carStyle
        return carStyle != CarStyle.XIAO_CHE && DbRecordManager.getRecord(carStyle) <= 0
    }

    /**
     * Backed only by the in-memory flag, so it starts false in each new process even when a saved
     * task id exists.
     */
    fun isDownloading():Boolean {
        return downloading
    }

    private fun setDownloading(downloading:Boolean) {
        this.downloading = downloading
    }


    /**
     * -1 clears the slot, because download only reuses ids above 0.
     */
    private fun saveTaskId(taskId:Long) {
        PreferenceUtils.putLong(SHARE_NAME, KEY_TASK_ID, taskId)
    }

    private fun getSavedTaskId():Long {
        return PreferenceUtils.getLong(SHARE_NAME, KEY_TASK_ID, -1)
    }


    class TaskIdCallback: ValueCallback<Long> {

        private var task:DBDownloadTask

        constructor(task:DBDownloadTask){
            this.task = task
        }

        /**
         * Stores the id on the task first so its listener can match events, then persists it so a
         * later download() can query that task.
         */
        override fun onReceivedValue(value: Long) {
            task.taskId = value
            saveTaskId(value)
        }
    }

    /**
     * Listener registered with the download manager for one task. Each callback compares event ids
     * with taskId and ignores events for other ids.
     */
    class DBDownloadTask(downloadInfo:DBDownloadInfo, downloadFile:File, downloadListener:DownloadListener, taskId:Long = -1) : DownloadListenerAdapter() {

        val downloadInfo = downloadInfo
        val downloadFile = downloadFile
        val downloadListener = downloadListener
        var taskId = taskId
        /**
         * The last status handled here. Once onDownloadCompleted sets it to 32, status handling
         * and a second verification are both skipped.
         */
        private var lastStatus = 0


        override fun onDownloadProgressChange(progressList: MutableList<DownloadProgress>?) {
            super.onDownloadProgressChange(progressList)
            if (CollectionUtils.isEmpty(progressList)) {
                return
            }
            var progress: DownloadProgress? = null
            if (progressList != null) {
                // Only this task's entry is used, and an entry with a contentLength of 0 or less
                // is dropped.
                progress = progressList.firstOrNull { it.id == taskId }
                if(progress == null){
                    return
                }
                with(progress) {
                    var totalLength = progress.contentLength
                    if (totalLength > 0) {
                        // Example: a dbSize of 10,000,000 and a contentLength of 10,400,000 differ
                        // by 400,000, within 512,000, so progress is forwarded. A contentLength of
                        // 10,600,000 fails, and with a null dbSize only lengths up to 512,000
                        // pass.
                        var downloadInfoSize = downloadInfo.dbSize ?: 0L
                        // 实际大小与预期大小相差不超过500K
                        val isSuccess = totalLength - downloadInfoSize <= 500 * 1024 && downloadInfoSize - totalLength <= 500 * 1024
                        if (isSuccess) {
                            downloadListener.onProgress(progress.currentLength, totalLength)
                        } else {
                            Logger.e("DBDownloadManager", "progress callback is error")
                            //文件错误
                            FileUtils.deleteFile(downloadFile)
                            DownloadManager.getInstance().remove(this@DBDownloadTask.taskId)
                        }
                    }
                }
            }
        }

        override fun onDownloadStatusChange(statusChange: DownloadStatusChange?) {
            super.onDownloadStatusChange(statusChange)
            // A null change cannot be matched to a task, so the handler only clears the flag.
            if (statusChange == null) {
                setDownloading(false)
                return
            }
            if (statusChange.id != taskId) {
                return
            }
            // After completion has started verification, later changes are ignored, and only real
            // transitions, where the new status differs from the old, are acted on.
            if (lastStatus != 32) {
                if (statusChange.newStatus != statusChange.oldStatus) {
                    when (statusChange.newStatus) {
                        2 -> {
                            lastStatus = 2
                            downloadListener.onDownloadFailed()
                            setDownloading(false)
                        }
                        4 -> {
                            lastStatus = 4
                            downloadListener.onDownloadFailed()
                            setDownloading(false)
                        }
                        // These statuses drop the task, delete the partial file and clear the
                        // saved id, so the next download() enqueues a fresh task. Statuses 2 and 4
                        // keep the saved id, so a later download() queries that task and replaces it.
                        64, 128, 256, 512 -> {
                            lastStatus = statusChange.newStatus
                            DownloadManager.getInstance().remove(taskId)
                            FileUtils.deleteFile(downloadFile)
                            downloadListener.onDownloadFailed()
                            setDownloading(false)
                            Logger.i("DBDownloadManager", "db downloadFiled errorCode=" + statusChange.newStatus)
                            MainThreadUtils.toast("文件下载失败" + statusChange.newStatus)
                            saveTaskId(-1)
                        }
                    }
                }
            }
        }

        /**
         * Runs verification at most once per task: it skips other ids, any call after lastStatus
         * has become 32, and a missing or empty file.
         */
        override fun onDownloadCompleted(id:Long) {
            super.onDownloadCompleted(id)
            if (id != taskId) {
                return
            }
            if (lastStatus == 32) {
                return
            }
            if (!downloadFile.exists() || downloadFile.length() <= 0) {
                return
            }
            // Reports dbSize of dbSize as the final progress before hashing, then sets lastStatus
            // to 32 so that status callbacks stop acting.
            downloadListener.onProgress(downloadInfo.dbSize!!, downloadInfo.dbSize!!)
            lastStatus = 32
            verifyMd5AndInstall(downloadInfo, downloadFile, downloadListener)
        }
    }
}
