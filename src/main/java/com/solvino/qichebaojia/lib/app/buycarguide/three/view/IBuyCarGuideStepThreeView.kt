/*
 * Receives step three's model lists; each kind has a server-error callback with a code and a
 * network-error callback, and the replacement path has its own set without the append flag.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.three.view

import com.solvino.qichebaojia.lib.model.entity.RecommendCar

/** Step three: the car models recommended for the chosen series; append marks the ones the user added. */
interface IBuyCarGuideStepThreeView {
    fun onGetModelData(itemList: MutableList<RecommendCar>?, append: Boolean)
    fun onGetModelDataError(errorCode: Int, msg: String?, append: Boolean)
    fun onGetModelDataNetError(msg: String?, append: Boolean)
    fun onGetModelForChangeData(itemList: MutableList<RecommendCar>?)
    fun onGetModelDataForChangeError(errorCode: Int, msg: String?)
    fun onGetModelDataForChangeNetError(msg: String?)
}
