/*
 * Fills the "recent searches" grid from a list of plain search strings and forwards taps to
 * `itemListener`. The presenter owns one `ArrayList` that the adapter reads directly. Each bind
 * refills that list in place and then notifies the adapter.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.school.SearchContentAdapter

class RecentSearchPresenter(view: SearchContentView) : BasePresenter2<SearchContentView, BaseModel>(view) {

    var list: ArrayList<RecentSearchListModel.RecentSearchItemModel> = arrayListOf()
    var adapter: SearchContentAdapter = SearchContentAdapter()

    init {
        // Three columns per row.
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        // The adapter holds this very list object, so `list` must be changed in place and never
        // reassigned, or the grid stops reflecting it.
        adapter.data = list
        view.recyclerView.adapter = adapter
        view.tvTitle.text = "最近搜索"
    }

    /**
     * This cast does not accept null, so a null or foreign model throws.
     */
    override fun bind(model: BaseModel?) = loadRecentSearches(model as RecentSearchListModel)

    var itemListener: ItemClickListener<RecentSearchListModel.RecentSearchItemModel>? = null

    fun loadRecentSearches(recentSearchListModel: RecentSearchListModel) {

        // Clearing first means a null `recentSearchList` leaves the grid empty rather than showing
        // stale entries.
        list.clear()
        recentSearchListModel.recentSearchList?.let {
            // Each string becomes a new item with that string as its `content`; for example
            // ["a","b"] yields two items in the same order.
            it.mapTo(list, { RecentSearchListModel.RecentSearchItemModel().apply { content = it } })
        }

        adapter.notifyDataSetChanged()

        // The adapter listener is installed again on every bind. It only relays to `itemListener`,
        // which is read at click time, so setting `itemListener` later still works.
        adapter.setOnItemClickListener(object : ItemClickListener<RecentSearchListModel.RecentSearchItemModel> {
            override fun onItemClick(model: RecentSearchListModel.RecentSearchItemModel) {
                itemListener?.onItemClick(model)
            }
        })
    }
}
