/*
 * The first page and later pages each get their own success, server-failure and network-failure
 * calls, so a page can tell a failed refresh from a failed load-more. hasMorePage tells the page
 * whether to offer another page.
 */
package com.solvino.qichebaojia.lib.app.audio.view

import com.solvino.qichebaojia.lib.model.entity.Audio

/** A page with a paged list of spoken reviews: its first page, later pages and their failures. */
interface IAudioListView {
    fun onGetAudioList(audioList: MutableList<Audio>?)

    fun onGetAudioListError(errorCode: Int, msg: String?)

    fun onGetAudioListNetError(msg: String?)

    fun onGetMoreAudioList(audioList: MutableList<Audio>?)

    fun onGetMoreAudioListError(errorCode: Int, msg: String?)

    fun onGetMoreAudioListNetError(msg: String?)

    fun hasMorePage(hasMore: Boolean)
}
