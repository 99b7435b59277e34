/*
 * Fetches recommended car series built from the user's stored DNA preferences, fetches data for
 * given series ids, and records intent cars. Each network callback forwards its outcome to the
 * matching view method, so the view must handle the net-error, API-failure and success cases
 * separately.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two.presenter

import android.text.TextUtils

import cn.callalin.android.core.utils.StringUtils

import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.two.view.IBuyCarGuideStepTwoView
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AddIntentCarsRequester
import com.solvino.qichebaojia.lib.model.network.request.DnaRecommendSerialListRequester
import com.solvino.qichebaojia.lib.model.network.request.RecommendSeriesDataRequester
import com.solvino.qichebaojia.lib.model.network.response.DnaRecommendSerialListRsp
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback

class BuyCarGuideStepTwoPresenter : BasePresenter<IBuyCarGuideStepTwoView>() {

    /**
     * Each request field is read from a fresh UserDnaInfoPrefs.from() call; nothing is cached
     * between calls.
     */
    fun loadRecommendSeries() {
        val requester = DnaRecommendSerialListRequester()
        requester.era = UserDnaInfoPrefs.from().era
        requester.gender = UserDnaInfoPrefs.from().gender

        // Price range is stored as "min-max" in units of 10,000
        val priceRange = UserDnaInfoPrefs.from().priceRange
        // The bounds are set only when the string splits into exactly two parts; for example
        // "10-20" becomes minPrice 100000 and maxPrice 200000. Otherwise they keep the requester's
        // defaults.
        if (StringUtils.isNotEmpty(priceRange) && priceRange.contains("-") && priceRange.split("-").size == 2) {
            val minPriceStr = priceRange.split("-")[0]
            val maxPriceStr = priceRange.split("-")[1]
            requester.minPrice = minPriceStr.toLong() * 10000
            requester.maxPrice = maxPriceStr.toLong() * 10000
        }

        requester.ownSerialIds = UserDnaInfoPrefs.from().callalinSerials
        requester.pageSize = 15

        // On success the view gets the response's itemList, or null when the response itself is
        // null.
        requester.request(object : McbdRequestCallback<DnaRecommendSerialListRsp>() {
            override fun onNetError(msg: String?) {
                view.onGetRecommendSerialsNetError(msg)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetRecommendSerialsError(errorCode, msg)
            }

            override fun onApiSuccess(rsp: DnaRecommendSerialListRsp?) {
                view.onGetRecommendSerials(rsp?.itemList)
            }
        })
    }

    /**
     * The ids are passed to the requester unchanged, including null; a null response reaches the
     * view as a null list.
     */
    fun getSeriesData(seriesIds: List<Long>?) {
        RecommendSeriesDataRequester(seriesIds)
            .request(object : McbdRequestCallback<ItemListHolder<DnaResultItem>>() {
                override fun onFailLoaded(errorCode: Int, msg: String?) {
                    view.onGetSeriesDataFailed(errorCode, msg)
                }

                override fun onApiSuccess(response: ItemListHolder<DnaResultItem>?) {
                    view.onGetSeriesData(response?.itemList)
                }

                override fun onNetError(msg: String?) {
                    view.onGetSeriesDataNetError(msg)
                }
            })
    }

    /**
     * A null list sends nothing. Otherwise the ids are joined with commas, so [3, 7] becomes
     * "3,7". The result goes to a SimpleMcbdRequestCallback and the view is not notified.
     */
    fun addIntentCars(ids: List<Long>?) {
        ids?.let {
            AddIntentCarsRequester(1, TextUtils.join(",", ids)).request(SimpleMcbdRequestCallback())
        }
    }
}
