package appstate

import dbdownload.DBDownloadManager

/** What the app is busy with right now. */
object AppState {
    /** A question-bank download is running. */
    fun isQuestionUpdating(): Boolean = DBDownloadManager.isDownloading()
}
