/*
 * Creates rows for SearchAssociateModel items. Each row is an inflated SearchAssociateItemView
 * driven by a SearchAssociatePresenter, which receives the holder's itemClickListener when it is
 * created.
 */
package app.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.SearchAssociatePresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SearchAssociateItemView
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class SearchAssociateAdapter : BaseItemClickHolder<SearchAssociateModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return SearchAssociateItemView.inflate(parent)
    }

    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on newView returning a SearchAssociateItemView for every view type.
        val presenter = SearchAssociatePresenter(baseView as SearchAssociateItemView)
        presenter.setItemClickListener(itemClickListener)
        return presenter
    }
}
