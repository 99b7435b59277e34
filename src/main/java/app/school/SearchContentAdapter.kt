/*
 * Creates rows for recent-search items. Each row is an inflated SearchContentItemView driven by a
 * SearchContentPresenter, which receives the holder's itemClickListener when it is created.
 */
package app.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.SearchContentPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class SearchContentAdapter : BaseItemClickHolder<RecentSearchListModel.RecentSearchItemModel>() {

    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on newView returning a SearchContentItemView for every view type.
        val presenter = SearchContentPresenter(baseView as SearchContentItemView)
        presenter.setItemClickListener(itemClickListener)
        return presenter
    }

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return SearchContentItemView.inflate(parent)
    }
}
