/*
 * Callbacks for step five: the list of models on success, or a failure with or without a server
 * code.
 */
package com.solvino.qichebaojia.lib.app.buycarguide.five.view

import com.solvino.qichebaojia.lib.app.buycarguide.five.ModelItem

/** Step five: what each chosen car model costs. */
interface IBuyCarGuideStepFiveView {
    fun onGetData(result: List<ModelItem>?)
    fun onGetDataNetError(errorCode: Int, msg: String?)
    fun onGetDataNetError(msg: String?)
}
