/*
 * Shows recommended labels in a three-column grid and passes a tapped label on to an optional
 * callback. The constructor sets up the grid, adapter and backing list once. Each bind then
 * replaces the list contents and refreshes the adapter.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListRecommendView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.school.RecommendSchoolAdapter

/**
 * callback may be null, in which case taps on a label are ignored.
 */
class ListRecommendPresenter(view: ListRecommendView, val callback: ItemClickListener<ListLabelModel>?): BasePresenter<ListRecommendView, BaseListModel>(view) {
    var adapter: RecommendSchoolAdapter
    var list: ArrayList<ListLabelModel>

    init {
        adapter = RecommendSchoolAdapter()
        list = ArrayList()
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        // The adapter is given this list only here. Later updates clear and refill it, then notify
        // the adapter.
        adapter.data = list
        view.recyclerView.adapter = adapter
    }

    override fun bind(model: BaseListModel?) {
        // 设置数据
        updateLabels(model)
    }

    fun updateLabels(model: BaseListModel?) {
        // With no model or no labels this returns without touching the grid, so the previous
        // labels stay shown. The cast requires the model to be a ListRecommendModel.
        if (model == null || (model as ListRecommendModel).listLabelModels == null || model.listLabelModels == null) return

        list.clear()
        list.addAll(model.listLabelModels as Collection<ListLabelModel>)
        adapter.notifyDataSetChanged()
        // The listener is set again on every update and passes the tapped label on only when a
        // callback was supplied.
        adapter.setOnItemClickListener(object : ItemClickListener<ListLabelModel> {
            override fun onItemClick(model: ListLabelModel) {
                if (callback != null) {
                    callback.onItemClick(model)
                }
            }
        })
    }
}
