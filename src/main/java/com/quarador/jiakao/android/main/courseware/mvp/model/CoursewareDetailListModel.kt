/*
 * Wraps a chapter's lectures as a single detail-list row. The list is nullable and starts as null,
 * so any code that reads it must allow for that.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * The lectures of the chapter playing, for the detail page's video list.
 */
class CoursewareDetailListModel(var lectureDataList: List<CoursewareVideoModel>? = null) : CoursewareBaseModel {
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_DETAIL_LIST
}
