/*
 * Binds one coach search result row: avatar, name, rating, score text and school, plus three
 * badges that are shown only when their flag holds. Tapping the book button records an event and
 * opens the booking screen for that coach. Tapping anywhere else on the row opens the coach detail
 * screen. Both click handlers use the coach captured at bind time, so rebinding the row replaces
 * them.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.view.SearchCoachItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseModel
import com.quarador.jiakao.android.R
import app.booking.EventStatistics

class SearchCoachPresenter(view: SearchCoachItemView) : BasePresenter2<SearchCoachItemView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        // Casting throws ClassCastException for any model other than CoachItemModel.
        showCoach(model as CoachItemModel)
    }

    fun showCoach(coach: CoachItemModel?) {
        // A null coach leaves the row as it was. Badges use GONE rather than INVISIBLE, so hidden
        // badges take no space; goldCoach and ivAuthenticate appear only for a value of exactly 1.
        if (coach != null) {
            (view as SearchCoachItemView).avatar.loadImage(coach.getAvatar(), R.drawable.jl_mrtx_4)
            (view as SearchCoachItemView).tvName.setText(coach.getName())
            (view as SearchCoachItemView).tvCanBook.setVisibility(if (coach.isBookCourseSuccess()) View.VISIBLE else View.GONE)
            (view as SearchCoachItemView).goldCoach.setVisibility(if (coach.getGoldCoach() == 1) View.VISIBLE else View.GONE)
            (view as SearchCoachItemView).ivAuthenticate.setVisibility(if (coach.getCertificationStatus() == 1) View.VISIBLE else View.GONE)
            (view as SearchCoachItemView).fiveStarView.setRating(coach.getScore())
            (view as SearchCoachItemView).tvScore.setText("" + coach.getScore())
            (view as SearchCoachItemView).tvSchoolName.setText(coach.getJiaxiaoName())

            (view as SearchCoachItemView).tvBook.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The event is recorded before the booking screen is launched with the coach
                    // id.
                    EventStatistics.recordEvent("jiaxiao201605", "约课-约课按钮-搜索结果页")
                    BookingCourseActivity.launch((view as SearchCoachItemView).context, coach.getCoachId())
                }
            })

            (view as SearchCoachItemView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The detail screen is launched with the same coach id that the book button
                    // uses.
                    CoachDetailActivity.launch((view as SearchCoachItemView).context, coach.getCoachId())
                }
            })
        }
    }
}
