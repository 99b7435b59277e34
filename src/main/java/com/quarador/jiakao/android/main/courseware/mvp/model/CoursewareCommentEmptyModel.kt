/*
 * The model holds no state. Every instance reports the comment-empty kind, so an adapter shows the
 * empty-comment view for it.
 */
package com.quarador.jiakao.android.main.courseware.mvp.model

import com.quarador.jiakao.android.main.courseware.model.CoursewareBaseModel
import com.quarador.jiakao.android.main.courseware.model.CoursewareType

/**
 * The detail page's comment area while the lecture has no comments.
 */
class CoursewareCommentEmptyModel : CoursewareBaseModel {
    override val coursewareType: CoursewareType
        get() = CoursewareType.COURSEWARE_TYPE_COMMENT_EMPTY
}
