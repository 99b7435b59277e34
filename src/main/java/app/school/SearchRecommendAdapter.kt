/*
 * Creates rows for SearchRecommendModel items. It reuses SearchContentItemView and binds each row
 * with a SearchRecommendItemPresenter.
 */
package app.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SearchRecommendItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class SearchRecommendAdapter : BaseItemClickHolder<SearchRecommendModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return SearchContentItemView.inflate(parent)
    }

    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *> {
        // No itemClickListener is passed to this presenter here.
        return SearchRecommendItemPresenter(baseView as SearchContentItemView)
    }
}
