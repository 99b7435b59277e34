/*
 * Mutable model for one video row in the courseware list, holding three video URL fields, counts,
 * and chapter and project info. It is open and not a data class, so equality is by identity.
 * lectureDataList can nest further CoursewareVideoModel items. Each instance gets its own fresh
 * default list, because Kotlin evaluates default arguments on every call.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * 视频
 */

open class CoursewareVideoModel(
        // 文章id
        var articleId: Long? = null,
        // 评论个数
        var commentCount: String? = null,
        // 章节id
        var chapterId: Long? = null,
        // 时长
        var duration: Long? = null,
        // id
        var id: Int? = null,
        // 知识点列表
        var knowledgeList: String? = null,
        // 问题
        var questionCount: Long? = null,
        // 子标题
        var subTitle: String? = null,
        // 标题
        var title: String? = null,
        // 图片
        var imageUrl: String? = null,
        // 视频路径
        var videoUrlH: String? = null,
        // 视频路径
        var videoUrlL: String? = null,
        // 视频路径
        var videoUrlM: String? = null,
        // 视频列表
        var lectureDataList: List<CoursewareVideoModel>? = mutableListOf(),
        // 是否正在播放
        var isPlaying: Boolean? = false,
        // 章节名称
        var chapterName: String? = null,
        // 项目名称
        var projectName: String? = null,
        // 项目id
        var projectId: Int = 0
) : CoursewareBaseModel {
    /**
     * Since an override stays open, a subclass inherits COURSEWARE_TYPE_LIST_CONTENT unless it
     * overrides this getter again.
     */
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_LIST_CONTENT
}
