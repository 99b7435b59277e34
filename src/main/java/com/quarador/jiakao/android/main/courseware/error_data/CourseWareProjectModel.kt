package com.quarador.jiakao.android.main.courseware.error_data

import java.io.Serializable

/**
 * A knowledge point of a subject, as the knowledge-list answer gives it: its id, name and the ids
 * of its questions (comma-separated).
 */
class CourseWareProjectModel(
        var id: Int = 0,
        var name: String? = null,
        var questionIds: String? = null
) : Serializable
