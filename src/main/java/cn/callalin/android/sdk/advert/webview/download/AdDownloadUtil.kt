/*
 * Gates a download action on the current network. On mobile data it first asks for confirmation in
 * a dialog, on Wi-Fi it shows a toast and runs the action at once, and with neither it only shows
 * a toast and never runs the action.
 */
package cn.callalin.android.sdk.advert.webview.download

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.annotation.RestrictTo

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.sdk.advert.utils.AdvertUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdDownloadUtil {


    fun showNetworkWarnIfNeed(doDownloadAction: () -> Unit) {
        // Mobile is checked first, so if both checks report connected, the confirmation path is
        // taken.
        if (NetworkUtils.isMobileConnected()) {
            //移动网络
            handleWithMobileNetwork(doDownloadAction)
        } else if (NetworkUtils.isWifiConnected()) {
            //wifi
            handleWithWifi(doDownloadAction)
        } else {
            //无网络
            handleWithNoNetwork()
        }
    }

    private fun handleWithNoNetwork() {
        ToastUtils.showToast("请检查网络后再尝试下载")
    }

    /**
     * On "yes" the dialog is dismissed and the Wi-Fi path is reused to show the toast and run the
     * action.
     */
    private fun handleWithMobileNetwork(action: () -> Unit) {
        showTipsDialog(DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            handleWithWifi(action)
        })
    }

    private fun showTipsDialog(positiveListener: DialogInterface.OnClickListener) {
        val currentActivity = CallalinConfig.getCurrentActivity()
        // When the current activity is closed no dialog appears, so the action is silently
        // dropped.
        if (AdvertUtils.isClosed(currentActivity)) {
            return
        }
        // The dialog is not cancelable, so the user must choose a button; "no" only closes it.
        AlertDialog.Builder(currentActivity)
                .setTitle("友情提示")
                .setMessage("您当前处于移动网络，下载将消耗流量，是否下载？")
                .setNegativeButton("否", { dialog, which ->
                    //do nothing.
                })
                .setPositiveButton("是", positiveListener)
                .setCancelable(false)
                .create().show()
    }

    internal fun handleWithWifi(action: () -> Unit) {
        ToastUtils.showToast("开始下载")
        action()
    }
}
