/*
 * Serves the badge texts and four fixed state numbers, 1 to 4. The texts are read from the video
 * presenter's status values on every call. The numbers stay private behind accessor functions.
 */
package com.quarador.jiakao.android.main.courseware.mvp.presenter

/**
 * Badge texts and states of a lecture in the detail page's video list.
 */
object PlayStateConstants {
    private const val PLAYING = 1
    private const val UNWATCHED = 2
    private const val WATCHED = 3
    private const val PARTIAL = 4

    fun playingText() = CoursewareVideoPresenter.statusPlaying
    fun watchedText() = CoursewareVideoPresenter.statusWatched
    fun unwatchedText() = CoursewareVideoPresenter.statusUnwatched

    fun playingState() = PLAYING
    fun unwatchedState() = UNWATCHED
    fun watchedState() = WATCHED
    fun partialState() = PARTIAL
}
