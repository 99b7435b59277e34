package com.solvino.qichebaojia.lib.app.audio.presenter

import com.solvino.qichebaojia.lib.app.audio.view.IWeMediaView
import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester
import com.solvino.qichebaojia.lib.model.network.request.WeMediaInfoRequester
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp

/** A we-media account's profile and its programmes, fifteen a page. */
class WeMediaPresenter : BasePagingPresenter<IWeMediaView>() {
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
                    view.onGetWeMediaInfoError(0, null)
                } else {
                    view.onGetWeMediaInfo(weMedia)
                }
            }
        })
    }

    fun getAudio(weMediaId: Long) {
        resetPageInfo()
        AudioListRequester(0, weMediaId, 0, 15)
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

    fun getMoreAudio(weMediaId: Long) {
        AudioListRequester(0, weMediaId, cursor, 15)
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
