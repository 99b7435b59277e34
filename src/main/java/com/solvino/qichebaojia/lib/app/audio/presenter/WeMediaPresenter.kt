/*
 * Loads a we-media account's profile with its own request, and its reviews through the shared list
 * loading. The list loading takes the account id in the second position, with 0 for the series.
 * The profile and the list are separate calls made by the page, and each reports through its own
 * view methods.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.IWeMediaView
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.WeMediaInfoRequester

/** A we-media account's profile and its programmes, fifteen a page. */
class WeMediaPresenter : AudioListPresenter<IWeMediaView>() {
    fun getWeMediaInfo(weMediaId: Long) {
        WeMediaInfoRequester(weMediaId).request(object : McbdRequestCallback<WeMedia>() {
            override fun onNetError(msg: String?) {
                view.onGetWeMediaInfoNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, message: String?) {
                view.onGetWeMediaInfoError(errorCode, message)
            }

            override fun onApiSuccess(weMedia: WeMedia?) {
                // An answer without the account counts as a failure.
                if (weMedia == null) {
                    // This is reported as error code 0 with no message, the only code this
                    // presenter sets itself.
                    view.onGetWeMediaInfoError(0, null)
                } else {
                    view.onGetWeMediaInfo(weMedia)
                }
            }
        })
    }

    /**
     * This mirrors the series page: here the series slot is 0 and the account id fills the second
     * slot.
     */
    fun getAudio(weMediaId: Long) = loadAudio(0, weMediaId, false)

    fun getMoreAudio(weMediaId: Long) = loadAudio(0, weMediaId, true)
}
