/*
 * Adds the account profile's result, server failure and network failure to the paged list
 * callbacks.
 */
package com.solvino.qichebaojia.lib.app.audio.view

import com.solvino.qichebaojia.lib.model.entity.WeMedia

interface IWeMediaView : IAudioListView {
    fun onGetWeMediaInfo(weMedia: WeMedia)

    fun onGetWeMediaInfoError(errorCode: Int, msg: String?)

    fun onGetWeMediaInfoNetError(msg: String?)
}
