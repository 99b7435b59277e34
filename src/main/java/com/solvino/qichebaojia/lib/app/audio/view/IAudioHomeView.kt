/*
 * Adds the audio home's we-media accounts and recommended reviews to the paged review list. Either
 * list may arrive as null.
 */
package com.solvino.qichebaojia.lib.app.audio.view

import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia

interface IAudioHomeView : IAudioListView {
    fun onGetWeMediaList(weMediaList: List<WeMedia>?)

    fun onGetRecommendAudioList(recommendAudioList: List<Audio>?)
}
