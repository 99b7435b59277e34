/*
 * Answers VIP guide feature switches from the remote config string under REMOTE_KEY, which each
 * call reads again and parses with fastjson into VipGuideRemoteData, with no caching between
 * calls. An empty string, a null parse result or a parse exception yields false, or null for
 * getExamErrorTipsData, so a missing or broken config turns every guide off. isAdPopupEnabled
 * instead reads its own boolean key, jk_ad_popup, which defaults to false.
 */
package app.vip.guide

import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils

import com.alibaba.fastjson.JSONObject
import com.quarador.jiakao.android.paid_vip.vip_guide.model.ExamErrorTipsData
import com.quarador.jiakao.android.paid_vip.vip_guide.model.VipGuideRemoteData

object PaidVipGuideRemoteUtils {

    private var REMOTE_KEY = "jk_vipguide_popup"

    fun isVipPassRateEnabled(): Boolean {
        val json = getRemoteConfigJson()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            // parseObject can return null, and the elvis operator returns false then, the same
            // result as a parse failure.
            val data = JSONObject.parseObject(json, VipGuideRemoteData::class.java) ?: return false
            return data.isVipPassRate
        } catch (e: Exception) {
            Logger.e("PaidVipGuideRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    /**
     * 付费vip 短视频开关
     */
    fun isShowShortVideoPop(): Boolean {
        val json = getRemoteConfigJson()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, VipGuideRemoteData::class.java) ?: return false
            return data.isShowShortVideoPop
        } catch (e: Exception) {
            Logger.e("PaidVipGuideRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    fun isVipOrderEnabled(): Boolean {
        val json = getRemoteConfigJson()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, VipGuideRemoteData::class.java) ?: return false
            return data.isVipOrder
        } catch (e: Exception) {
            Logger.e("PaidVipGuideRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    fun isVipBackToMainEnabled(): Boolean {
        val json = getRemoteConfigJson()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, VipGuideRemoteData::class.java) ?: return false
            return data.isVipBackToMain
        } catch (e: Exception) {
            Logger.e("PaidVipGuideRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    fun isVipVideoDownloadEnabled(): Boolean {
        val json = getRemoteConfigJson()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        try {
            val data = JSONObject.parseObject(json, VipGuideRemoteData::class.java) ?: return false
            return data.isVipVideoDownload
        } catch (e: Exception) {
            Logger.e("PaidVipGuideRemoteUtils", "vip guide remote data is error")
        }
        return false
    }

    fun isVipExamLoadingEnabled(): Boolean {
        val json = getRemoteConfigJson()
        if (StringUtils.isEmpty(json)) {
            return false
        }
        // Same rules as the switches above, written as one expression: a null parse falls back to
        // false.
        return try {
            JSONObject.parseObject(json, VipGuideRemoteData::class.java)?.isVipExamLoading ?: false
        } catch (e: Exception) {
            Logger.e("PaidVipGuideRemoteUtils", "vip guide remote data is error")
            false
        }
    }

    fun getExamErrorTipsData(): ExamErrorTipsData? {
        val json = getRemoteConfigJson()
        if (StringUtils.isEmpty(json)) {
            return null
        }
        return try {
            // Null when the parse gives null or the data has no exam error tips.
            JSONObject.parseObject(json, VipGuideRemoteData::class.java)?.examErrorTipsData
        } catch (e: Exception) {
            Logger.e("PaidVipGuideRemoteUtils", "vip guide remote data is error")
            null
        }
    }

    private fun getRemoteConfigJson(): String {
        // The empty default for a missing key is what the callers treat as disabled.
        return RemoteConfig.getInstance().getString(REMOTE_KEY, "")
    }

    fun isAdPopupEnabled(): Boolean {
        return RemoteConfig.getInstance().getBoolean("jk_ad_popup", false)
    }

}
