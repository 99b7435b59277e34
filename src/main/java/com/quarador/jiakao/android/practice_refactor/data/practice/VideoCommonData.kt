package com.quarador.jiakao.android.practice_refactor.data.practice

import java.io.Serializable

/**
 * A video for the common video page: its files (lowest definition first), the cover, the title, and
 * where to start in milliseconds.
 */
data class VideoCommonData(val videos: List<String>, val imgUrl: String?, val videoTitle: String?,
                           val seekTo: Long = 0) : Serializable
