/*
 * Shows the coach's driving school name and makes the view open that school's detail screen,
 * recording an event on each tap. The name comes from `jiaxiao`, while the opened school comes
 * from `jiaxiaoInfo`.
 */
package app.coach.detail

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailSchoolView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class CoachDetailSchoolPresenter(view: CoachDetailSchoolView) : BasePresenter2<CoachDetailSchoolView, CoachDetailModel>(view) {
    override fun bind(model: CoachDetailModel?) {
        showSchoolInfo(model)
    }

    fun showSchoolInfo(model: CoachDetailModel?) {
        if (model == null) return

        // The school name fills the `%s` slot of the template.
        view.tvSchoolName.text = TextFormatUtils.formatLocalized("所属驾校：%s", model.jiaxiao)

        view.setOnClickListener(View.OnClickListener {
            // The school id is read when the tap happens, not at bind time, and is passed as a
            // string.
            SchoolDetailActivity.launch(view.context, model.jiaxiaoInfo.jiaxiaoId.toString())

            EventStatistics.recordDefaultEvent("驾校详情-教练详情页")
        })
    }
}
