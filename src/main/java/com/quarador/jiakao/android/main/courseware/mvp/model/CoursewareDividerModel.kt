/*
 * Full-width divider row model for the courseware list, tagged COURSEWARE_TYPE_DIVIDER;
 * hideDivider is nullable and defaults to false.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * 分割线
 */

data class CoursewareDividerModel(
        // 是否隐藏分割线
        var hideDivider: Boolean? = false
) : CoursewareBaseModel {
    /**
     * A getter rather than a constructor property, so it stays out of equals and copy.
     */
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_DIVIDER
}
