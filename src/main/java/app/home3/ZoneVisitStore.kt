/*
 * Stores and reads one visit timestamp in the "__saturn_zone_dynamic__" preferences; reads return
 * 0 before any write, and writes are applied asynchronously.
 */
package app.home3

import cn.callalin.android.core.utils.SharedPrefUtils

/**
 * 本地存储圈子访问时间的工具类
 */
object ZoneVisitStore {
    fun getVisitTime(): Long {
        return SharedPrefUtils.getSharedPreferences("__saturn_zone_dynamic__").getLong("visitTime", 0)
    }

    fun setVisitTime(visitTime: Long) {
        SharedPrefUtils.getSharedPreferences("__saturn_zone_dynamic__").edit()
                .putLong("visitTime", visitTime)
                .apply()
    }
}
