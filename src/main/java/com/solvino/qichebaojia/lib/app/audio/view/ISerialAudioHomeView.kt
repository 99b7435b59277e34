/*
 * Callbacks for the review index. The group list's failures carry no details, while the guess
 * list's failures carry the error code and message.
 */
package com.solvino.qichebaojia.lib.app.audio.view

import com.solvino.qichebaojia.lib.model.entity.AudioSerialGroup
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList

interface ISerialAudioHomeView {
    fun onGetGroupList(itemList: List<AudioSerialGroup>?)

    fun onGetGroupListError()

    fun onGetGroupListNetError()

    fun onGetGuessLike(itemList: List<SerialAudioList>?)

    fun onGetGuessLikeError(errorCode: Int, msg: String?)

    fun onGetGuessLikeNetError(msg: String?)
}
