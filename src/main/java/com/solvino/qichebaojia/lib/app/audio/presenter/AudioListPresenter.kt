/*
 * Loads audio reviews page by page for a view. A first load resets the paging state, and every
 * load asks from the current cursor. Each result goes to the view's first-page or more-page
 * callback, chosen by the more flag.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.IAudioListView
import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp

/** A paged list of spoken reviews of a series or of a we-media account (0: any), fifteen a page. */
open class AudioListPresenter<V : IAudioListView> : BasePagingPresenter<V>() {
    /** The first page, or with more the page after the last one loaded. */
    protected fun loadAudio(serialId: Long, weMediaId: Long, more: Boolean) {
        if (!more) {
            resetPageInfo()
        }
        AudioListRequester(serialId, weMediaId, cursor, 15)
                .request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
                    override fun onNetError(msg: String?) {
                        // Errors are also split by more, so the view can handle a failed first
                        // load apart from a failed further page.
                        if (more) view.onGetMoreAudioListNetError(msg) else view.onGetAudioListNetError(msg)
                    }

                    override fun onFailLoaded(errorCode: Int, message: String?) {
                        if (more) view.onGetMoreAudioListError(errorCode, message) else view.onGetAudioListError(errorCode, message)
                    }

                    override fun onApiSuccess(rsp: GenericPagingRsp<Audio>?) {
                        // Paging info is read before the view is told, so the cursor and hasMore
                        // already describe the next page when hasMorePage runs. A null response
                        // passes a null list.
                        readPageInfo(rsp)
                        if (more) view.onGetMoreAudioList(rsp?.itemList) else view.onGetAudioList(rsp?.itemList)
                        view.hasMorePage(hasMore)
                    }
                })
    }
}
