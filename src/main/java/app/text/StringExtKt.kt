/*
 * Parses a string as a decimal Int, returning the default (-1 unless passed) when it is empty or
 * unparsable.
 */
package app.text

import cn.callalin.android.core.utils.StringUtils

/**
 * 将字符串转化成int类型
 *
 * 如果该转换失败，则返回一个默认值
 */
fun String.toIntOrDefault(default: Int = -1): Int {
    if (StringUtils.isEmpty(this)) return default
    try {
        return Integer.valueOf(this)
    } catch (e: NumberFormatException) {
        return default
    }

}
