/*
 * Serializable record of a database download: its MD5, size, URL and version.
 */
package com.quarador.jiakao.android.db.download.data

import java.io.Serializable

data class DBDownloadInfo(
    var dbMd5: String? = "",
    var dbSize: Long? = 0L,
    var dbUrl: String? = "",
    var version: Long? = 0L) : Serializable
