/*
 * Builds ad options for a given id, carrying the global ad-enabled switch plus VIP tags, and hands
 * them out only when the ad-scene permission is not denied. requestAdOptions picks the route by
 * thread: on the main thread it asks for permission asynchronously and answers through the
 * callback, and elsewhere it uses the blocking check in getAdOptionsIfAllowed. A denied permission
 * always yields null instead of options. One shared instance is reached through getInstance.
 */
package com.quarador.jiakao.android.utils

import android.os.Looper
import android.support.annotation.WorkerThread
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.sdk.advert.ad.AdOptions
import com.quarador.jiakao.android.permission.PermissionChecker
import com.quarador.jiakao.android.permission.PermissionScene
import com.quarador.jiakao.android.vip.VipBrowseHelper
import app.vip.codes.PaidVipManager

class AdOptionsProvider private constructor() {

    fun createDefaultAdOptions(id: Int): AdOptions = createDefaultAdOptionsBuilder(id).build()

    /**
     * The builder starts with the id and gets the enabled flag from AdSwitches, then a "vip" tag
     * holding the VIP type as text.
     */
    fun createDefaultAdOptionsBuilder(id: Int): AdOptions.Builder {
        val result = AdOptions.Builder(id)
        val adEnabled = AdSwitches.isAdEnabled
        Logger.i("xiaoming", "createDefaultAdOptions: $adEnabled")
        result.setAdEnabled(adEnabled)
        result.putTag("vip", PaidVipManager.getInstance().vipType.toString())
        // The "vipBrowse" tag is added only for counts of zero or more. A count of -1 adds no tag,
        // and a count of 0 adds "0".
        VipBrowseHelper.getBrowseCount().let {
            if (it >= 0) {
                result.putTag("vipBrowse", it.toString())
            }
        }
        return result
    }

    fun requestAdOptions(id: Int, callback: (AdOptions?) -> Unit) {
        // The main thread is detected by comparing the main looper's thread with the current
        // thread.
        val isUiThread = (Looper.getMainLooper().thread == Thread.currentThread())
        if (isUiThread) {
            PermissionChecker.getInstance().requestPermission(PermissionScene.AD_SCENE) { result ->
                if (PermissionChecker.getInstance().isDenied(result)) {
                    callback.invoke(null)
                } else {
                    callback.invoke(createDefaultAdOptions(id))
                }
            }
        } else {
            // On a background thread the callback runs on that thread before this method returns.
            callback.invoke(getAdOptionsIfAllowed(id))
        }
    }

    /** requestAdOptions for Java callers, with the callback as an AdOptionsCallback. */
    fun loadAdOptions(id: Int, callback: functions.AdOptionsCallback) {
        requestAdOptions(id) { callback.invoke(it) }
    }

    /**
     * This method must be called on a worker thread because it waits for a synchronous permission
     * result.
     */
    @WorkerThread
    fun getAdOptionsIfAllowed(id: Int): AdOptions? {
        val result = PermissionChecker.getInstance().requestPermissionSync(PermissionScene.AD_SCENE)
        return if (PermissionChecker.getInstance().isDenied(result)) {
            null
        } else {
            createDefaultAdOptions(id)
        }
    }

    companion object {
        /**
         * The instance is created eagerly, and the constructor is private, so every caller shares
         * this object.
         */
        private val INSTANCE = AdOptionsProvider()

        @JvmStatic
        fun getInstance(): AdOptionsProvider {
            return INSTANCE
        }

        @JvmStatic
        fun prepare() {
            // Nothing to prepare.
        }
    }
}
