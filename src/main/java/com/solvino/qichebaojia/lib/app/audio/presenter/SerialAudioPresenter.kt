package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.ISerialAudioView
import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp

/** The spoken reviews of one series, fifteen a page. */
class SerialAudioPresenter : BasePagingPresenter<ISerialAudioView>() {
    fun getAudio(serialId: Long) {
        resetPageInfo()
        AudioListRequester(serialId, 0, 0, 15)
                .request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
                    override fun onNetError(msg: String?) {
                        view.onGetAudioListNetError(msg)
                    }

                    override fun onFailLoaded(errorCode: Int, message: String?) {
                        view.onGetAudioListError(errorCode, message)
                    }

                    override fun onApiSuccess(rsp: GenericPagingRsp<Audio>?) {
                        readPageInfo(rsp)
                        view.onGetAudioList(rsp?.itemList)
                        view.hasMorePage(hasMore)
                    }
                })
    }

    fun getMoreAudio(serialId: Long) {
        AudioListRequester(serialId, 0, cursor, 15)
                .request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
                    override fun onNetError(msg: String?) {
                        view.onGetMoreAudioListNetError(msg)
                    }

                    override fun onFailLoaded(errorCode: Int, message: String?) {
                        view.onGetMoreAudioListError(errorCode, message)
                    }

                    override fun onApiSuccess(rsp: GenericPagingRsp<Audio>?) {
                        readPageInfo(rsp)
                        view.onGetMoreAudioList(rsp?.itemList)
                        view.hasMorePage(hasMore)
                    }
                })
    }
}
