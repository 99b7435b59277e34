/*
 * Carries the title row's texts and the values a share sends, and reports the detail-title kind.
 * All fields are mutable. hideShare defaults to false and projectId to 0, while id, chapterId and
 * the texts start as null.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * The detail page's title row of the lecture playing, with what its share sends.
 */
class CoursewareDetailTitleModel(
        var title: String? = null,
        var total: String? = null,
        var hideShare: Boolean? = false,
        var id: Int? = null,
        var chapterId: Long? = null,
        var projectId: Int = 0,
        var videoSubTitle: String? = null,
        var videoImage: String? = null
) : CoursewareBaseModel {
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_DETAIL_TITLE
}
