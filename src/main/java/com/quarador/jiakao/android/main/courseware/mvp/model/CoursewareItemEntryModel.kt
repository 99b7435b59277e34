/*
 * Entry row model for one project in the courseware list, holding its counts, name, icon and
 * lecture ids, with lectureIds kept as one string. It is tagged COURSEWARE_TYPE_ENTRY_ITEM.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * 试题入口
 */

data class CoursewareItemEntryModel(
        // 视频总时长
        var allVideoDuration: Int = 0,
        // 章节数
        var chapterCount: Int = 0,
        // 课程数
        var lectureCount: Int = 0,
        // 名称
        var name: String? = null,
        // 项目id
        var projectId: Int = 0,
        // 图片
        var iconUrl: String? = null,
        // lectureIds,课程id数组
        var lectureIds: String? = null,
        // 是否为最后的数据
        var isLast: Boolean = false,
        // 章节序号
        var number: Int = 0
) : CoursewareBaseModel {
    /**
     * Computed in a getter, so unlike the constructor fields it is left out of equals, hashCode,
     * toString and copy.
     */
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_ENTRY_ITEM
}
