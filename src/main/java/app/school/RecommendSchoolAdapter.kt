/*
 * Builds rows for ListLabelModel items by inflating a RecommendSchoolItemView and pairing it with
 * a RecommendSchoolPresenter. The holder's itemClickListener is passed to each presenter when it
 * is created, so a click on any row reaches that listener.
 */
package app.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendSchoolItemView
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class RecommendSchoolAdapter : BaseItemClickHolder<ListLabelModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return RecommendSchoolItemView.inflate(parent)
    }

    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *> {
        // The cast holds because newView always returns a RecommendSchoolItemView.
        val presenter = RecommendSchoolPresenter(baseView as RecommendSchoolItemView)
        presenter.setItemClickListener(itemClickListener)
        return presenter
    }
}
