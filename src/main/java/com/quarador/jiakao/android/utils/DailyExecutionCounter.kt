/*
 * Limits how many times an action may run per calendar day, using one shared-preferences file. The
 * last execution time is stored under the namespace key, and the count is stored under that key
 * plus "executeCount". Callers check isLimitReached before running and call recordExecution
 * afterwards. Days are compared by year and day-of-year in the default time zone.
 */
package com.quarador.jiakao.android.utils

import android.content.Context
import android.content.SharedPreferences
import cn.callalin.android.core.config.TimeProvider
import cn.callalin.android.core.utils.StringUtils
import gate.TimedGate
import java.util.Calendar
import java.util.Date

/**
 * 执行次数限制器，基于SharedPreference。用日期为边界。
 * 即:当且仅当本次日期和上次执行的日期不同时，执行次数才被重设为0.
 */
class DailyExecutionCounter private constructor(val maxExecuteCount: Int, val namespace: String, val sharedPreferences: SharedPreferences, val timeProvider: TimeProvider) : TimedGate.Base() {

    @Synchronized
    override fun isLimitReached(): Boolean {
        // When no date is stored or the stored date is another day, the count is reset to 0 and
        // false is returned. The date itself is left unchanged. For example, with a maximum of 3
        // and a count of 3 from yesterday, this returns false today.
        return if (!isSameDay(Date(timeProvider.currentTimeMillis), lastExecuteDate)) {
            saveExecuteCount(0)
            false
        } else executeCount >= maxExecuteCount
    }

    @Synchronized
    override fun recordExecution() {
        // On the same day the count increases by one. Otherwise it starts again at 1.
        if (isSameDay(Date(timeProvider.currentTimeMillis), lastExecuteDate)) {
            saveExecuteCount(executeCount + 1)
        } else {
            saveExecuteCount(1)
        }

        // The timestamp is written in a separate edit after the count, and both writes use the
        // asynchronous apply.
        sharedPreferences.edit().apply {
            putLong(namespace, timeProvider.currentTimeMillis)
            apply()
        }

    }

    fun isSameDay(date: Date?, date2: Date?): Boolean {
        if (date == null || date2 == null) {
            return false
        }

        val cal1 = Calendar.getInstance()
        cal1.time = date

        val cal2 = Calendar.getInstance()
        cal2.time = date2
        // The year must be compared as well, because 31 December and 1 January of different years
        // can share a day-of-year.
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }

    @get:Synchronized
    val lastExecuteDate: Date?
        get() {
            val timestamp = sharedPreferences.getLong(namespace, -1)
            // A stored value of zero or less, including the missing-key default of -1, counts as
            // never executed.
            return if (timestamp > 0) {
                Date(timestamp)
            } else null
        }

    val executeCount: Int
        get() = sharedPreferences.getInt(namespace + "executeCount", 0)

    private fun saveExecuteCount(lastExecuteCount: Int) {
        sharedPreferences.edit().apply {
            putInt(namespace + "executeCount", lastExecuteCount)
            apply()
        }
    }

    companion object Factory {
        private var PREFERENCE_NAME = "__runners_shared_preference"
        private var COUNT_KEY = "__count_runner"

        private val preferenceName: String
            get() = PREFERENCE_NAME
        private val countKey: String
            get() = COUNT_KEY

        @Synchronized
        fun create(context: Context, name: String, maxCount: Int): DailyExecutionCounter? {
            if (StringUtils.isEmpty(name)) {
                return null
            }

            // For example, the name "tip" becomes the namespace "__count_runner_tip".
            val namespace = String.format("%s_%s", countKey, name)
            return DailyExecutionCounter(maxCount,
                    namespace,
                    context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE),
                    TimeProvider.DefaultTimeProvider.INSTANCE)
        }
    }
}
