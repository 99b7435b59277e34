/*
 * Small-divider row model, shaped like CoursewareDividerModel but tagged
 * COURSEWARE_TYPE_SMALL_DIVIDER instead.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

data class CoursewareItemDividerModel (
        // 是否隐藏分割线
        var hideDivider: Boolean? = false
) : CoursewareBaseModel {
    /**
     * The tag is fixed per class and is not part of the data-class equality.
     */
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_SMALL_DIVIDER
}
