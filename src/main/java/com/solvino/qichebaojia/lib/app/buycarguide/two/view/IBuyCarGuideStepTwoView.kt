/*
 * Receives step two's series lists, both the recommended ones and the ones the user adds, each
 * with a success callback, a server failure with a code and a network failure.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.two.view

import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem

/** Step two: the series recommended for the user's answers, and the series the user adds. */
interface IBuyCarGuideStepTwoView {
    fun onGetRecommendSerials(itemList: List<DnaResultItem>?)
    fun onGetRecommendSerialsError(errorCode: Int, msg: String?)
    fun onGetRecommendSerialsNetError(msg: String?)
    fun onGetSeriesData(itemList: List<DnaResultItem>?)
    fun onGetSeriesDataFailed(errorCode: Int, msg: String?)
    fun onGetSeriesDataNetError(msg: String?)
}
