/*
 * Loads the prices of step five's car models for an area and turns each into a ModelItem with its
 * outright total and its loan down payment. With no car ids, the view gets an empty list at once
 * and no request is sent. Both server failures and network failures go to the view's
 * onGetDataNetError overloads. A null response gives the view null.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five.presenter

import com.solvino.qichebaojia.lib.app.base.BasePresenter
import com.solvino.qichebaojia.lib.app.buycarguide.five.ModelItem
import com.solvino.qichebaojia.lib.app.buycarguide.five.view.IBuyCarGuideStepFiveView
import com.solvino.qichebaojia.lib.app.calculator.model.MustCostModel
import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback
import com.solvino.qichebaojia.lib.model.network.request.CarPriceListRequester
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder

class BuyCarGuideStepFivePresenter : BasePresenter<IBuyCarGuideStepFiveView>() {

    /** The prices of the car models in the area, with what each costs. */
    fun getData(carIds: Collection<Long>?, areaCode: String?) {
        if (carIds == null || carIds.isEmpty()) {
            view.onGetData(ArrayList())
            return
        }
        CarPriceListRequester(ArrayList(carIds), areaCode).request(object : McbdRequestCallback<ItemListHolder<CarPriceEntity>>() {
            override fun onApiSuccess(rsp: ItemListHolder<CarPriceEntity>?) {
                view.onGetData(rsp?.itemList?.map { toModelItem(it) })
            }

            override fun onFailLoaded(errorCode: Int, msg: String?) {
                view.onGetDataNetError(errorCode, msg)
            }

            override fun onNetError(msg: String?) {
                view.onGetDataNetError(msg)
            }
        })
    }

    companion object {
        /**
         * The lowest price there is (local dealer, national dealer, then the guide price) plus the
         * necessary costs the calculator counts for buying outright. The down payment of a loan is 30%
         * of the price plus those costs.
         */
        internal fun toModelItem(car: CarPriceEntity): ModelItem {
            // Example: a local price of 0 and a national price of 150000 give a price of 150000.
            // With necessary costs N, the total is 150000 + N and the down payment is 45000 + N.
            var price = car.localDealerPrice
            if (price <= 0) {
                price = car.nationalDealerPrice
            }
            if (price <= 0) {
                price = car.model.price
            }
            if (price <= 0) {
                // No usable price was found, so both amounts are 0 and the calculator is never
                // asked.
                return ModelItem(car, 0, 0)
            }
            // The calculator is given the chosen price before its total is read.
            val necessary = MustCostModel().apply { setPrice(price) }.getTotal(false)
            // Math.round takes 30% to the nearest yuan. For example, 99999 gives 29999.7, which
            // rounds to 30000.
            return ModelItem(car, price + necessary, Math.round(price * 0.3) + necessary)
        }
    }
}
