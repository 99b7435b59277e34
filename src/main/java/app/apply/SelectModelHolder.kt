/*
 * Keeps one shared SelectModel and tells every registered SelectModelListener when it changes.
 * Assigning a new model, changing favor, or applying a location each end by calling
 * onSelectModelChanged. Null arguments return early without notifying.
 */
package app.apply

import data.DataUtils
import app.listener.ListenerHolder
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel

object SelectModelHolder : ListenerHolder<SelectModelListener>() {

    var selectModel = DataUtils.createSelectModel()
        set(value) {
            field = value
            listeners?.forEach {
                it.onSelectModelChanged(value)
            }
        }

    fun setFavor(favor: SelectModel.Favor?) {
        if (favor == null) {
            return
        }
        selectModel.favor = favor
        listeners?.forEach {
            it.onSelectModelChanged(selectModel)
        }
    }

    fun updateLocation(model: LocationModel?) {
        if (model == null) {
            return
        }
        selectModel.areaName = model.cityName
        selectModel.areaCode = model.cityCode
        // A location update always resets favor to RECOMMEND, whatever it was before.
        selectModel.favor = SelectModel.Favor.RECOMMEND
        listeners?.forEach {
            it.onSelectModelChanged(selectModel)
        }
    }

    fun reset() {
        selectModel = DataUtils.createSelectModel()
    }
}
