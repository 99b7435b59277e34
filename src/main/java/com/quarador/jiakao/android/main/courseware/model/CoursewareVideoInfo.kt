package com.quarador.jiakao.android.main.courseware.model

/**
 * What is kept of a watched lecture video: the last position in milliseconds and whether it was
 * played to the end.
 */
class CoursewareVideoInfo(val lastVideoProgress: Long, val complete: Boolean)
