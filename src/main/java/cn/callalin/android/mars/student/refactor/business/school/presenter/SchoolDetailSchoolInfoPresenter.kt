/*
 * Binds a JiaXiaoDetail to the school-info section of the detail page. bind casts the generic
 * model and hands it to showDetail. showDetail sets click handlers on the learn-process,
 * brand-story and intro rows. It shows or hides the story row and its divider depending on whether
 * a brand story exists. A null detail leaves the view exactly as it was.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.school.activity.LearnProcessActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailIntroActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolStoryActivity
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSchoolInfoView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics

class SchoolDetailSchoolInfoPresenter(view: SchoolDetailSchoolInfoView) : BasePresenter2<SchoolDetailSchoolInfoView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // A null model passes through this nullable cast, but a non-null model of any other type
        // throws ClassCastException.
        showDetail(model as JiaXiaoDetail?)
    }

    fun showDetail(detail: JiaXiaoDetail?) {
        // Returning early keeps any listeners and visibility from an earlier bind.
        detail ?: return
        (view as SchoolDetailSchoolInfoView).let {
            it.rlLearnProcess.setOnClickListener {
                // With no procedure detail the click opens nothing, yet the event below is still
                // recorded.
                detail.baomingProcedureDetail?.let {
                    LearnProcessActivity.launch((view as SchoolDetailSchoolInfoView).context, it)
                }
                EventStatistics.recordEvent("jiaxiao201605", "学车流程-驾校详情页")
            }

            // The story row and the process divider are hidden or shown together, so no divider is
            // left dangling.
            if (detail.brandStoryDetail == null) {
                it.rlSchoolStory.visibility = View.GONE
                it.lineProcess.visibility = View.GONE
            } else {
                it.rlSchoolStory.visibility = View.VISIBLE
                it.lineProcess.visibility = View.VISIBLE
                it.rlSchoolStory.setOnClickListener {
                    SchoolStoryActivity.launch((view as SchoolDetailSchoolInfoView).context, detail)
                }
            }

            // The intro row is forced visible on every bind, whatever state it had before.
            it.rlSchoolIntro.run {
                visibility = View.VISIBLE
                it.lineIntro.visibility = View.VISIBLE
                setOnClickListener {
                    // The intro screen gets only the id, name and city code, not the whole detail
                    // object.
                    SchoolDetailIntroActivity.launch(detail.jiaxiaoId, detail.name, detail.cityCode, (view as SchoolDetailSchoolInfoView).context)
                    EventStatistics.recordDefaultEvent("驾校介绍-驾校详情页")
                }
            }
        }
    }
}
