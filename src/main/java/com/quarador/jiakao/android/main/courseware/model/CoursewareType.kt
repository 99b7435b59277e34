/*
 * The kinds keep a fixed order. View types are ordinals, so reordering or inserting entries
 * renumbers the view types of every adapter.
 */
package com.quarador.jiakao.android.main.courseware.model

/**
 * The row kinds of the courseware lists; an adapter's view type is the ordinal.
 */
enum class CoursewareType {
    COURSEWARE_TYPE_LIST_TITLE,
    COURSEWARE_TYPE_LIST_CONTENT,
    COURSEWARE_TYPE_DIVIDER,
    COURSEWARE_TYPE_SMALL_DIVIDER,
    COURSEWARE_TYPE_DETAIL_LIST,
    COURSEWARE_TYPE_DETAIL_TABLE,
    COURSEWARE_TYPE_DETAIL_TITLE,
    COURSEWARE_TYPE_DETAIL_VIDEO,
    COURSEWARE_TYPE_ENTRY_ITEM,
    COURSEWARE_TYPE_COMMENT_EMPTY
}
