/*
 * Fills the coach header of the booking screen with name, school name and avatar from a
 * BookingCourseModel, and wires the switch-coach button to open coach selection.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseTopView
import cn.callalin.android.mars.student.refactor.common.utils.NavigationHelper
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.quarador.jiakao.android.R
import app.booking.EventStatistics

class BookingCourseTopPresenter(view: BookingCourseTopView) : BasePresenter2<BookingCourseTopView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        // Casting throws ClassCastException for other model types; a null model passed to
        // showCourseInfo directly changes nothing.
        showCourseInfo(model as BookingCourseModel)
    }
    /**
     * 显示教练数据
     */
    fun showCourseInfo(model: BookingCourseModel?) {
        if (model != null) {
            (view as BookingCourseTopView).tvName.setText(model.getName())
            (view as BookingCourseTopView).tvSchoolName.setText(model.getJiaxiaoName())
            (view as BookingCourseTopView).avatar.loadImage(model.getAvatar(), R.drawable.jl_mrtx_4)
            (view as BookingCourseTopView).tvSwitchCoach.setOnClickListener(SwitchCoachListener(model))
        }
    }

    /**
     * Keeps the model captured at bind time, so a later bind installs a new listener carrying the
     * newer coachId.
     */
    private class SwitchCoachListener(private val model: BookingCourseModel) : View.OnClickListener {
        override fun onClick(v: View) {
            // Opens coach selection from the current activity with
            // BookingCourseActivity.secondRequestCode and the present coachId, then records an
            // analytics event.
            NavigationHelper.navigateToCoachSelection(
                CallalinConfig.getCurrentActivity(),
                BookingCourseActivity.secondRequestCode,
                model.coachId
            )
            EventStatistics.recordEvent("jiaxiao201605", "约课-切换教练-在线约课页")
        }
    }
}
