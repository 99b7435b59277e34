package com.quarador.jiakao.android.main.courseware.model

import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareVideoModel
import java.io.Serializable

/**
 * A chapter of a project's lecture list, as the lecture-list answer gives it.
 */
class CoursewareData(
        var chapterName: String? = null,
        var lectureDataList: List<CoursewareVideoModel>? = null
) : Serializable
