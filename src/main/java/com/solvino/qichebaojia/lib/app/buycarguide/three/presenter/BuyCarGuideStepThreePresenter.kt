/*
 * Loads recommended car models for step three and hands them to the view. The initial load chains
 * two requests: first the models for the user's own car ids, then the models for the chosen
 * series, merged in behind them without repeating a model id. If either request fails, an error is
 * reported with append false. Other calls load models to append, load one model to replace another
 * entry, and register intended cars.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three.presenter

import android.text.TextUtils

import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.three.view.IBuyCarGuideStepThreeView
import com.solvino.qichebaojia.lib.model.entity.RecommendCar
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AddIntentCarsRequester
import com.solvino.qichebaojia.lib.model.network.request.RecommendModelListByCarRequester
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder
import com.solvino.qichebaojia.lib.model.network.response.RecommendModelListBySeriesRequester
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback

class BuyCarGuideStepThreePresenter : BasePresenter<IBuyCarGuideStepThreeView>() {

    /**
     * The car models the user added in this step first, then those recommended for the series chosen
     * in step two, each model once.
     */
    fun getInitialData(seriesIds: List<Long>?, carIds: List<Long>?) {
        // With no own car ids, the first request is skipped and the series load starts from an
        // empty list.
        if (carIds.isNullOrEmpty()) {
            loadBySeries(seriesIds, ArrayList())
            return
        }
        RecommendModelListByCarRequester(carIds).request(object : McbdRequestCallback<ItemListHolder<RecommendCar>>() {
            override fun onApiSuccess(rsp: ItemListHolder<RecommendCar>?) {
                // A null response or item list still goes on to the series load, starting from an
                // empty mutable copy.
                loadBySeries(seriesIds, ArrayList(rsp?.itemList ?: emptyList()))
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetModelDataError(errorCode, msg, false)
            }

            override fun onNetError(msg: String?) {
                view.onGetModelDataNetError(msg, false)
            }
        })
    }

    private fun loadBySeries(seriesIds: List<Long>?, added: MutableList<RecommendCar>) {
        // With no series ids, the list built so far is returned; it may be empty but is never
        // null.
        if (seriesIds.isNullOrEmpty()) {
            view.onGetModelData(added, false)
            return
        }
        RecommendModelListBySeriesRequester(seriesIds).request(object : McbdRequestCallback<ItemListHolder<RecommendCar>>() {
            override fun onApiSuccess(rsp: ItemListHolder<RecommendCar>?) {
                // all is the same list as added, not a copy, so series models are appended in
                // place behind the user's own models.
                val all = added
                rsp?.itemList?.forEach { car ->
                    if (all.none { it.model.id == car.model.id }) {
                        all.add(car)
                    }
                }
                view.onGetModelData(all, false)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetModelDataError(errorCode, msg, false)
            }

            override fun onNetError(msg: String?) {
                view.onGetModelDataNetError(msg, false)
            }
        })
    }

    /** The car models with these ids; append: the user added them, so the guide keeps them. */
    fun getModelData(carIds: List<Long>, append: Boolean) {
        RecommendModelListByCarRequester(carIds).request(object : McbdRequestCallback<ItemListHolder<RecommendCar>>() {
            override fun onApiSuccess(rsp: ItemListHolder<RecommendCar>?) {
                // Ids are kept in the guide model and saved only after success, and only when
                // append is true.
                if (append) {
                    BuyCarGuideModel.get().addCarIdInThree(carIds)
                    BuyCarGuideModel.get().save()
                }
                view.onGetModelData(rsp?.itemList, append)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetModelDataError(errorCode, msg, append)
            }

            override fun onNetError(msg: String?) {
                view.onGetModelDataNetError(msg, append)
            }
        })
    }

    /** The car model that takes another's place in the list. */
    fun getModelDataForChange(carIds: List<Long>) {
        RecommendModelListByCarRequester(carIds).request(object : McbdRequestCallback<ItemListHolder<RecommendCar>>() {
            override fun onApiSuccess(rsp: ItemListHolder<RecommendCar>?) {
                // Nothing is saved to the guide model here, unlike an appended load.
                view.onGetModelForChangeData(rsp?.itemList)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetModelDataForChangeError(errorCode, msg)
            }

            override fun onNetError(msg: String?) {
                view.onGetModelDataForChangeNetError(msg)
            }
        })
    }

    /** Keeps the car models as the user's intended cars. */
    fun addIntentCars(ids: Collection<Long>) {
        // Ids are joined with commas, e.g. [3, 7] becomes "3,7".
        AddIntentCarsRequester(2, TextUtils.join(",", ids)).request(SimpleMcbdRequestCallback())
    }
}
