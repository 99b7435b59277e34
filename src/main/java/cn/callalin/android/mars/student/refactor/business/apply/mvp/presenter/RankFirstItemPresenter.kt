/*
 * Shows one ranked school entry in a search content row: its name goes in the main text and its
 * type in a reminder label that is made visible. A click on the row passes the same model to
 * `itemListener`, if one is set.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class RankFirstItemPresenter(view: SearchContentItemView) : BasePresenter2<SearchContentItemView, BaseModel>(view) {

    var itemListener: ItemClickListener<RankFirstModel>? = null

    /**
     * The cast accepts null, and a null model leaves the row untouched. A model of any other type
     * throws here.
     */
    override fun bind(model: BaseModel?) = renderItem(model as RankFirstModel?)

    fun renderItem(model: RankFirstModel?) {
        model?.let {
            view.tv.text = model.name
            view.tvRemind.visibility = View.VISIBLE
            view.tvRemind.text = model.type
            // The click handler closes over this bind's model, so rebinding the view replaces it
            // with the newest entry.
            view.setOnClickListener {
                itemListener?.onItemClick(model)
            }
        }
    }
}
