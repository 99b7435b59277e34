/*
 * Fills one button of a multi-button panel from a MultiButtonItemModel. The title goes to the text
 * view. The image loads from the network when imageUrl is non-empty, otherwise from the local
 * imageId. MultiButtonPanelPresenter calls renderItem directly for each child it creates.
 */
package com.quarador.jiakao.android.main.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.main.model.MultiButtonItemModel
import com.quarador.jiakao.android.main.view.MultiButtonPanelItemView

class MultiButtonItemPresenter(view: MultiButtonPanelItemView) : BasePresenter2<MultiButtonPanelItemView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        renderItem(model as MultiButtonItemModel)
    }

    fun renderItem(model: MultiButtonItemModel) {
        val view = this.view
        view.itemButtonText.text = model.titleText
        if (StringUtils.isNotEmpty(model.imageUrl))
            view.itemButtonImage.loadNetworkImage(model.imageUrl, model.imageId)
        else
            view.itemButtonImage.loadLocalImage(model.imageId, 0)
    }
}
