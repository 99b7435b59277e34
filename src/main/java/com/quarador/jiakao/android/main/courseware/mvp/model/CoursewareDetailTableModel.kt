/*
 * Keeps the lecture's knowledge-point ids as one unsplit string and reports the detail-table kind.
 * Whoever reads the string must split it into ids.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * The knowledge points of the lecture playing (comma-separated ids).
 */
class CoursewareDetailTableModel(var knowledgeList: String? = null) : CoursewareBaseModel {
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_DETAIL_TABLE
}
