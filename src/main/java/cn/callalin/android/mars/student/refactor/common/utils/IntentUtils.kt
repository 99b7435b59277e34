/*
 * Helpers for starting activities from any Context and for formatting date strings and coach
 * names.
 */
package cn.callalin.android.mars.student.refactor.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.callalin.android.core.utils.ParseUtils

fun Context.startActivityFromContext(intent: Intent): Unit {
    // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added to the
    // caller's own intent.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

fun startActivityFromContextSafely(context: Context, intent: Intent): Unit {
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

fun String?.toChineseDate(): String? {
    if (this == null) {
        return null
    }
    val parts = this.split("-")
    // Only a string with exactly three dash-separated parts converts. Month and day go through
    // parseInt, so "x-03-09" becomes "x年3月9日" and an unparsable part becomes 0.
    return if (parts.size == 3) {
        val month = ParseUtils.parseInt(parts[1], 0)
        val day = ParseUtils.parseInt(parts[2], 0)
        "${parts[0]}年${month}月${day}日"
    } else null
}

fun String?.containsText(text: String?): Boolean {
    return if (this == null || text == null) {
        false
    } else this.contains(text)
}

fun String?.appendCoachSuffix(): String? {
    if (this == null) {
        return null
    }
    // The suffix is skipped when 教练 appears anywhere in the string, not only at its end.
    return if (this.containsText("教练")) {
        this
    } else {
        this + "教练"
    }
}
