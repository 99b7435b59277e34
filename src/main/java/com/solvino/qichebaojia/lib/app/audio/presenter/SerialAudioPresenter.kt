/*
 * Loads one series' reviews through the shared list loading. It passes the series id with 0 as the
 * we-media id. The last argument is the only thing that tells the first page from the next.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioView

/** The spoken reviews of one series, fifteen a page. */
class SerialAudioPresenter : AudioListPresenter<ISerialAudioView>() {
    fun getAudio(serialId: Long) = loadAudio(serialId, 0, false)

    fun getMoreAudio(serialId: Long) = loadAudio(serialId, 0, true)
}
