/*
 * Implemented by the new-energy page and called by NewEnergyPresenter. Hot-brand results arrive on
 * one pair of methods and list results on three, the list ones returning the sort type as well.
 */
package com.solvino.qichebaojia.lib.app.newenergy.view

import com.solvino.qichebaojia.lib.model.entity.BrandEntity
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp

/** The new-energy list, as its presenter reports to it; each list answer carries the id of its request. */
interface INewEnergyView {
    fun onGetHotBrand(brandList: MutableList<BrandEntity>?)

    fun onGetHotBrandError(code: Int, msg: String?)

    fun onGetDataSuccess(data: NewEnergyRsp?, sortType: Int, requestId: Long)

    fun onGetDataError(sortType: Int, requestId: Long)

    fun onGetDataNetError(sortType: Int, requestId: Long)
}
