/*
 * Title row model for a chapter section, holding the chapter name and its video total as a
 * nullable string.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * 试题标题
 */

data class CoursewareTitleModel(
        // 章节名称
        var chapterName: String? = null,
        // 视频个数
        var total: String? = null
) : CoursewareBaseModel {
    /**
     * The tag is constant for every instance and is not compared by equals.
     */
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_LIST_TITLE
}
