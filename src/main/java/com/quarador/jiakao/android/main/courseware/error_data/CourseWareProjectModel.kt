package com.quarador.jiakao.android.main.courseware.error_data

import java.io.Serializable

/**
 * A knowledge point of a subject, as the knowledge-list answer gives it: its id, name, the ids of
 * its questions (comma-separated) and its card (style, pictures, summary and description).
 */
class CourseWareProjectModel(
        var id: Int = 0,
        var name: String? = null,
        var questionIds: String? = null,
        var style: String? = null,
        var firstImage: String? = null,
        var secondImage: String? = null,
        var secondDuration: Long? = null,
        var summary: String? = null,
        var description: String? = null
) : Serializable
