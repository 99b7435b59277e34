/*
 * Shows one pass-rate cell per ThroughputRateModel: every row, whatever its view type, is inflated
 * as a SchoolDetailThroughputRatePopItemView and bound by a ThroughputRatePopItemPresenter.
 */
package app.adapter.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.ThroughputRateModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.ThroughputRatePopItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailThroughputRatePopItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.BaseListAdapter

/**
 * 合格率弹窗：one cell per subject's pass rate.
 */
class ThroughputRateAdapter : BaseListAdapter<ThroughputRateModel>() {

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return SchoolDetailThroughputRatePopItemView.inflate(parent)
    }

    override fun newPresenter(view: BaseView, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on newView making that one view for every viewType, so a second row type
        // needs a branch in both methods.
        return ThroughputRatePopItemPresenter(view as SchoolDetailThroughputRatePopItemView)
    }
}
