/*
 * Keeps a comma-separated list of scanned courseware ids in shared preferences, so
 * isCoursewareScanned can tell whether addScannedCourseware recorded an id; both ignore null,
 * empty and the literal "null".
 */
package com.quarador.jiakao.android.practice_refactor.manager

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.SharedPrefUtils

object CoursewareScanManager {
    private var SHARE_NAME = "QuestionKejianVideoScanManager.courseware"
    private var COURSEWARE_KEY = "__course_ware_scan_key__"
    private var MAX_ENTRIES = 300

    fun addScannedCourseware(cousewareId: String?) {
        if (cousewareId == null || "" == cousewareId || "null" == cousewareId) {
            return
        }

        val oldValue = loadScannedList()
        val newValue: String?

        // 记录过多时重新开始记录
        if (StringUtils.isEmpty(oldValue) || oldValue.split(",").size > MAX_ENTRIES) {
            // Example: with 301 stored ids the split size exceeds MAX_ENTRIES, so this id replaces
            // the list; with 300 stored it is still appended.
            newValue = cousewareId
        } else {
            newValue = oldValue + "," + cousewareId
        }
        SharedPrefUtils.putString(SHARE_NAME, COURSEWARE_KEY, newValue)
    }

    fun isCoursewareScanned(cousewareId: String?): Boolean {
        if (cousewareId == null || "" == cousewareId || "null" == cousewareId) {
            return false
        }

        val value = loadScannedList()
        // Entries are matched whole after splitting, so an id that is only part of a stored id
        // does not count.
        return !StringUtils.isEmpty(value) && value.split(",").contains(cousewareId)
    }

    private fun loadScannedList(): String {
        return SharedPrefUtils.getString(SHARE_NAME, COURSEWARE_KEY, "")
    }
}
