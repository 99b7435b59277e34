/*
 * Binds a school detail to the PK view. The title is the detail's short city name followed by a
 * fixed suffix. Tapping tvPk opens SchoolPkActivity for that detail and then records a statistics
 * event. A null detail leaves the view untouched, including any listener set by an earlier bind.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics

class SchoolDetailPkPresenter(view: SchoolDetailPkView) : BasePresenter2< SchoolDetailPkView, JiaXiaoDetail >(view) {

    override fun bind(model: JiaXiaoDetail?) {
        this.bindDetail(model)
    }

    fun bindDetail(detail: JiaXiaoDetail?) {
        if ( detail != null ) {
            view.tvTitle.setText(detail.citySimpleName + "哪家驾校好")
            view.tvPk.setOnClickListener {
                SchoolPkActivity.launch(view.context, detail)
                EventStatistics.recordEvent("jiaxiao201605", "驾校对比-去比较-驾校详情")
            }
        }
    }

}
