/*
 * Each constant carries its position as index, 0 to 2 in declaration order, and a display message
 * read through getMessage.
 */
package com.quarador.jiakao.android.my_error.model

/** The order the error-book practice shows its questions in; index is the position in values(). */
enum class ErrorSortType(val index: Int, private val message: String) {
    SORT_BY_DEFAULT(0, "默认排序"),
    SORT_BY_ERROR_COUNT(1, "按错误次数排序"),
    SORT_BY_TIME(2, "按做错时间排序");

    fun getMessage(): String = message
}
