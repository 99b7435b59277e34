/*
 * Shows the learning-process steps as LearnProcessModel rows: BaseItemAdapter asks newView for
 * each row's view and newPresenter for the presenter that binds it.
 */
package app.adapter.school

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.LearnProcessModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.LearnProcessItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.LearnProcessItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import adapter.BaseItemAdapter

/**
 * 学车流程的步骤列表
 */
class ProcessListAdapter : BaseItemAdapter<LearnProcessModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return LearnProcessItemView.inflateFromParent(parent)
    }

    override fun newPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
        // The cast holds only because newView always makes a LearnProcessItemView, so changing one
        // method means changing the other.
        return LearnProcessItemPresenter(view as LearnProcessItemView)
    }
}
