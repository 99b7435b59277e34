/*
 * Starts installation of a downloaded package and reports whenever any package is added, replaced
 * or installed. Creating an instance registers it as a receiver for those package actions on the
 * SDK's application context. startInstall hands the file to the system installer. Each matching
 * broadcast becomes a local ACTION_INSTALL_SUCCESS broadcast plus an installListener callback
 * carrying the package name.
 */
package cn.callalin.android.sdk.advert.webview.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.annotation.RestrictTo
import android.support.annotation.RestrictTo.Scope.LIBRARY
import android.support.v4.content.FileProvider
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.sdk.advert.webview.download.DownloadAware.Companion.ACTION_INSTALL_SUCCESS
import cn.callalin.android.sdk.advert.webview.download.DownloadAware.Companion.EXTRA_PACKAGE_NAME
import java.io.File

/**
 * 安装包安装控制器
 *
 * 如果需要监听安装结果，请设置installListener
 * 或者也可以通过广播监听
 * DownloadAware.ACTION_INSTALL_SUCCESS
 */
@RestrictTo(LIBRARY)
class InstallController : BroadcastReceiver() {

    @RestrictTo(LIBRARY)
    interface InstallListener {
        fun onInstallStart(url: String, filePath: String)
        fun onInstallSuccess(packageName: String)
    }

    /**
     * This is optional; when it is null, only the local broadcast reports results.
     */
    var installListener: InstallListener? = null

    init {
        val intentFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL)
        // The package data scheme is needed because these system broadcasts carry a package: URI,
        // and an intent with data only matches a filter that declares it.
        intentFilter.addDataScheme("package")
        CallalinConfig.getContext().registerReceiver(this, intentFilter)
    }

    /**
     * All three actions are handled the same way. The receiver does not check whether the package
     * is the one that startInstall opened.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_PACKAGE_ADDED == intent.action) {
            onInstallSuccess(intent.dataString)
        }
        if (Intent.ACTION_PACKAGE_INSTALL == intent.action) {
            onInstallSuccess(intent.dataString)
        }
        if (Intent.ACTION_PACKAGE_REPLACED == intent.action) {
            onInstallSuccess(intent.dataString)
        }
    }

    /**
     * dataString looks like "package:com.example.app"; the split gives ["package",
     * "com.example.app"] and the second part is used. A string without a colon passes through
     * unchanged. The local broadcast is always sent, without the extra when the data is null,
     * while the listener is called only with a non-null name.
     */
    private fun onInstallSuccess(packageName: String?) {
        val intent = Intent(ACTION_INSTALL_SUCCESS)
        var packageName1 = packageName
        if (packageName != null) {
            if (packageName.contains(":")) {
                val split = packageName.split(":".toRegex())
                val packages = split.dropLastWhile { it.isEmpty() }.toTypedArray()
                if (packages.size >= 2) {
                    packageName1 = packages[1]
                }
            }
            intent.putExtra(EXTRA_PACKAGE_NAME, packageName1)
        }
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent)
        if (packageName != null && packageName1 != null) {
            installListener?.onInstallSuccess(packageName1)
        }
    }

    fun startInstall(url: String, storePath: String?) {
        if (storePath != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is required to start an activity from a context that is not an Activity. The
            // installer reads the file through a content URI it is granted, as a file URI may not
            // leave the app.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            val context = CallalinConfig.getContext()
            // The authority must match a FileProvider declared by the host app whose paths cover
            // storePath; otherwise getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(storePath))
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            context.startActivity(intent)
            // onInstallStart fires once the installer activity is launched, not when installation
            // finishes. A null storePath does nothing at all.
            installListener?.onInstallStart(url, storePath)
        }
    }

}
