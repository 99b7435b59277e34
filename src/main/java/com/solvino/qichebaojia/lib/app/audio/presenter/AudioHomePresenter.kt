/*
 * Loads the audio home screen's data and hands each result to the view: a we-media list,
 * recommended audio, and a paged list of recent audio. Each method sends one asynchronous request
 * and reports to the view from its callback. getRecent resets the paging state and loads the first
 * page. getMoreRecent continues from the cursor that readPageInfo stored from the previous
 * response, so it belongs after getRecent. The first two methods ignore network and API failures.
 */
package com.solvino.qichebaojia.lib.app.audio.presenter

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.app.audio.view.IAudioHomeView
import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter
import com.solvino.qichebaojia.lib.model.entity.Audio
import com.solvino.qichebaojia.lib.model.entity.WeMedia
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester
import com.solvino.qichebaojia.lib.model.network.request.RecommendAudioRequester
import com.solvino.qichebaojia.lib.model.network.request.WeMediaListRequester
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder

class AudioHomePresenter : BasePagingPresenter<IAudioHomeView>() {
    fun getWeMediaList() {
        WeMediaListRequester(8).request(object : McbdRequestCallback<ItemListHolder<WeMedia>>() {
            override fun onNetError(msg: String) {
            }

            override fun onFailLoaded(errorCode: Int, msg: String) {

            }

            override fun onApiSuccess(response: ItemListHolder<WeMedia>?) {
                response?.let {
                    val list = it.itemList
                    // The view only hears about a list of at least 4 items, the same threshold
                    // WeMediaListItem.shouldShow uses; shorter lists and null responses are
                    // dropped.
                    if (CollectionUtils.size(list) >= 4) {
                        view.onGetWeMediaList(it.itemList)
                    }
                }
            }

        })
    }

    fun getRecommend() {
        RecommendAudioRequester(3).request(object : McbdRequestCallback<ItemListHolder<Audio>>() {
            override fun onNetError(msg: String) {
            }

            override fun onFailLoaded(errorCode: Int, msg: String) {
            }

            override fun onApiSuccess(response: ItemListHolder<Audio>?) {
                response?.let {
                    val list = it.itemList
                    // Only a non-empty recommended list reaches the view; a null response leaves
                    // the view unchanged.
                    if (CollectionUtils.isNotEmpty(list)) {
                        view.onGetRecommendAudioList(it.itemList)
                    }
                }
            }

        })
    }

    fun getRecent() {
        // Paging state is cleared before the request, so readPageInfo in the callback records this
        // first page's cursor and hasMore.
        resetPageInfo()
        // These are the same arguments as in getMoreRecent except the third, which there carries
        // the stored cursor.
        AudioListRequester(0, 0, 0, 15)
                .request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
                    override fun onNetError(msg: String?) {
                        view.onGetAudioListNetError(msg)
                    }

                    override fun onFailLoaded(errorCode: Int, message: String?) {
                        view.onGetAudioListError(errorCode, message)
                    }

                    override fun onApiSuccess(rsp: GenericPagingRsp<Audio>?) {
                        // readPageInfo runs first so the hasMore sent below reflects this
                        // response; a null rsp passes a null list to onGetAudioList.
                        readPageInfo(rsp)
                        view.onGetAudioList(rsp?.itemList)
                        view.hasMorePage(hasMore)
                    }
                })
    }

    fun getMoreRecent() {
        AudioListRequester(0, 0, cursor, 15)
                .request(object : McbdRequestCallback<GenericPagingRsp<Audio>>() {
                    override fun onNetError(msg: String?) {
                        view.onGetMoreAudioListNetError(msg)
                    }

                    override fun onFailLoaded(errorCode: Int, message: String?) {
                        view.onGetMoreAudioListError(errorCode, message)
                    }

                    override fun onApiSuccess(rsp: GenericPagingRsp<Audio>?) {
                        // This updates cursor and hasMore for the next call. The failure callbacks
                        // leave them unchanged, so a retry asks for the same page.
                        readPageInfo(rsp)
                        view.onGetMoreAudioList(rsp?.itemList)
                        view.hasMorePage(hasMore)
                    }
                })
    }
}
