package com.quarador.jiakao.android.my_error.model

import java.io.Serializable

/** A lecture of a courseware chapter in the error book: its title and the ids of its wrong questions. */
class ErrorListCourseWareLectureModel(var title: String?, var errorQuestionList: List<Int>?) : Serializable
