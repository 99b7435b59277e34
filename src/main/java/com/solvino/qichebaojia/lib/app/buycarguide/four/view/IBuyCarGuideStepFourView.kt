/*
 * Receives step four's price list or its failure, split into a server error with a code and a
 * network error, each echoing append.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.four.view

import com.solvino.qichebaojia.lib.model.entity.CarPriceEntity

/** Step four: the dealers' lowest prices of the chosen car models; append marks the ones the user added. */
interface IBuyCarGuideStepFourView {
    fun onGetModelPrice(itemList: MutableList<CarPriceEntity>?, append: Boolean)
    fun onGetModelPriceNetError(errorCode: Int, msg: String?, append: Boolean)
    fun onGetModelPriceNetError(msg: String?, append: Boolean)
}
