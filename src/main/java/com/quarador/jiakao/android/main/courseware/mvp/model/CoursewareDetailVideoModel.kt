/*
 * Reuses every field of the lecture model and changes only the reported row kind, to detail video.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * A lecture in the detail page's horizontal video list.
 */
class CoursewareDetailVideoModel : CoursewareVideoModel() {
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_DETAIL_VIDEO
}
