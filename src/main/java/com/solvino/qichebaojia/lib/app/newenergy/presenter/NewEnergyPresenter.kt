/*
 * Fetches data for the new-energy page and reports it to its INewEnergyView. getHotBrand and
 * getData each fire one request and forward success or failure to matching view callbacks. Nothing
 * is cached or cancelled here, so the view must ignore answers it no longer wants. getData returns
 * sortType and the caller's requestId in every callback, which lets the view match an answer to
 * the request that asked for it.
 */
package com.solvino.qichebaojia.lib.app.newenergy.presenter

import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.app.newenergy.view.INewEnergyView
import com.solvino.qichebaojia.lib.model.entity.BrandEntity
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.NewEnergyHotBrandRequester
import com.solvino.qichebaojia.lib.model.network.request.NewEnergyListRequester
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp

/** Loads the new-energy page's hot brands and its series list. */
class NewEnergyPresenter : BasePresenter<INewEnergyView>() {

    fun getHotBrand() {
        NewEnergyHotBrandRequester().request(object : McbdRequestCallback<List<BrandEntity>>() {
            override fun onApiSuccess(list: List<BrandEntity>?) {
                // Hands the view a mutable copy of the list, or null when the server sent none.
                view.onGetHotBrand(list?.toMutableList())
            }

            override fun onFailLoaded(errorCode: Int, errorMsg: String?) {
                view.onGetHotBrandError(errorCode, errorMsg)
            }

            override fun onNetError(errorMsg: String?) {
                // Network errors reuse the error callback, with code -1 standing for no server
                // answer.
                view.onGetHotBrandError(-1, errorMsg)
            }
        })
    }

    fun getData(conditionSelectParam: ConditionSelectCarParam, sortType: Int, cityCode: String?, requestId: Long) {
        // The final 0 means no brand filter. BrandNewEnergyActivity passes its brand id in this
        // slot.
        NewEnergyListRequester(conditionSelectParam, sortType, cityCode, 0).request(object : McbdRequestCallback<NewEnergyRsp>() {
            override fun onApiSuccess(rsp: NewEnergyRsp?) {
                view.onGetDataSuccess(rsp, sortType, requestId)
            }

            override fun onFailLoaded(errorCode: Int, errorMsg: String?) {
                // The error code and message are dropped here. The view learns only which sort and
                // request failed.
                view.onGetDataError(sortType, requestId)
            }

            override fun onNetError(errorMsg: String?) {
                view.onGetDataNetError(sortType, requestId)
            }
        })
    }
}
