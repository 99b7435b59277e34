/*
 * Binds one recent search keyword row: it shows the keyword text and passes a tap to the listener
 * that was set.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * One recent keyword: shows it and hands a tap to the section's listener.
 */
class SearchContentPresenter(view: SearchContentItemView) : BasePresenter2<SearchContentItemView, BaseModel>(view) {

    /**
     * Read when the tap happens, so the listener can be set before or after binding, and a null
     * listener makes a tap do nothing.
     */
    private var itemClickListener: ItemClickListener<RecentSearchListModel.RecentSearchItemModel>? = null

    fun setItemClickListener(itemClickListener: ItemClickListener<RecentSearchListModel.RecentSearchItemModel>?) {
        this.itemClickListener = itemClickListener
    }

    override fun bind(model: BaseModel?) {
        // A null model returns before the text is set. A model of another type fails at the cast.
        val item = model as RecentSearchListModel.RecentSearchItemModel? ?: return
        view.tv.text = item.content
        // The tap hands over the exact item bound here, not the text it shows.
        view.setOnClickListener { itemClickListener?.onItemClick(item) }
    }
}
