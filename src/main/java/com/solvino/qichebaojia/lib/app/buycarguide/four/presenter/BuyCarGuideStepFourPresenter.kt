/*
 * Loads dealer prices for a list of car model ids and passes them, or the failure, to the
 * step-four view together with the append flag. When an appended load succeeds, it also records
 * the ids in the shared guide model and saves it. A separate call registers ids as intended cars.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four.presenter

import android.text.TextUtils

import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel
import com.solvino.qichebaojia.lib.app.buycarguide.four.view.IBuyCarGuideStepFourView
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.AddIntentCarsRequester
import com.solvino.qichebaojia.lib.model.network.request.CarPriceListRequester
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback

class BuyCarGuideStepFourPresenter : BasePresenter<IBuyCarGuideStepFourView>() {

    /** The prices of the car models in the area; append: the user added them, so the guide keeps them. */
    fun getModelPrice(carIds: List<Long>, areaCode: String?, append: Boolean) {
        // An empty id list makes no request and reports an empty, non-null list at once.
        if (carIds.isEmpty()) {
            view.onGetModelPrice(ArrayList(), append)
            return
        }
        CarPriceListRequester(carIds, areaCode).request(object : McbdRequestCallback<ItemListHolder<CarPriceEntity>>() {
            override fun onApiSuccess(rsp: ItemListHolder<CarPriceEntity>?) {
                // Ids are kept only after the server has answered, so a failed append leaves the
                // saved guide unchanged.
                if (append) {
                    BuyCarGuideModel.get().addCarIdInFour(carIds)
                    BuyCarGuideModel.get().save()
                }
                view.onGetModelPrice(rsp?.itemList, append)
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetModelPriceNetError(errorCode, msg, append)
            }

            override fun onNetError(msg: String?) {
                view.onGetModelPriceNetError(msg, append)
            }
        })
    }

    /** Keeps the car models as the user's intended cars. */
    fun addIntentCars(ids: Collection<Long>) {
        // Ids are joined with commas, e.g. [3, 7] becomes "3,7".
        AddIntentCarsRequester(2, TextUtils.join(",", ids)).request(SimpleMcbdRequestCallback())
    }
}
