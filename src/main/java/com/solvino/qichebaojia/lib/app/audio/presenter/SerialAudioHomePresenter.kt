/*
 * Sends two independent requests for the review index page, one for the lettered series groups and
 * one for the guessed series lists, and passes each outcome to its own view methods. Neither
 * request waits for the other, and they may answer in either order. A response without a body
 * reaches the view as a null list. Call setView first, because every callback calls the view
 * directly.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioSerialGroupRequester
import com.solvino.qichebaojia.lib.model.network.request.GuessLikeSerialAudioRequester
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder

/** The series review index: the lettered series with reviews, and the series the user may like. */
class SerialAudioHomePresenter : BasePresenter<ISerialAudioHomeView>() {
    fun getAudioSerialGroup() {
        AudioSerialGroupRequester().request(object : McbdRequestCallback<ItemListHolder<AudioSerialGroup>>() {
            override fun onNetError(msg: String?) {
                // The group list's failures reach the view with no message and no code, unlike the
                // guess list's failures, which pass both on.
                view.onGetGroupListNetError()
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetGroupListError()
            }

            override fun onApiSuccess(response: ItemListHolder<AudioSerialGroup>?) {
                view.onGetGroupList(response?.itemList)
            }
        })
    }

    /**
     * The guess list is requested on its own. Its success, server failure and network failure each
     * map one to one onto the view's guess-like methods.
     */
    fun getGuessLike() {
        GuessLikeSerialAudioRequester().request(object : McbdRequestCallback<ItemListHolder<SerialAudioList>>() {
            override fun onNetError(msg: String?) {
                view.onGetGuessLikeNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetGuessLikeError(errorCode, msg)
            }

            override fun onApiSuccess(response: ItemListHolder<SerialAudioList>?) {
                view.onGetGuessLike(response?.itemList)
            }
        })
    }
}
