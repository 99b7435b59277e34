/*
 * Binds one coach to a switch-coach row. Badges come from the coach's flags, and the tick goes to
 * the row whose coachId equals the current id passed in by the fragment.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.course.view.SwitchCoachItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R

/**
 * 切换教练一行：头像、名字、可约、金牌、认证、评分和驾校；当前教练打勾，点行选这位教练。
 */
class SwitchCoachPresenter(view: SwitchCoachItemView,
                           private val currentCoachId: Long,
                           private val onSelect: (CoachItemModel) -> Unit)
    : BasePresenter2<SwitchCoachItemView, CoachItemModel>(view) {

    override fun bind(coach: CoachItemModel?) {
        if (coach == null) {
            return
        }
        // The drawable resource is passed along with the avatar URL to loadImage.
        view.avatar.loadImage(coach.avatar, R.drawable.jl_mrtx_4)
        view.tvName.text = coach.name
        view.tvCanBook.visibility = if (coach.isBookCourseSuccess) View.VISIBLE else View.GONE
        view.ivGoldCoach.visibility = if (coach.goldCoach == 1) View.VISIBLE else View.GONE
        view.ivAuthenticate.visibility = if (coach.certificationStatus == 1) View.VISIBLE else View.GONE
        view.fiveStarView.setRating(coach.score)
        // Concatenating with an empty string turns the numeric score into its default text form.
        view.tvScore.text = "" + coach.score
        view.tvSchoolName.text = coach.jiaxiaoName
        // INVISIBLE rather than GONE keeps the tick's space, so rows line up whether or not they
        // are current.
        view.tvSelect.visibility = if (coach.coachId == currentCoachId) View.VISIBLE else View.INVISIBLE
        // The whole row is the tap target, and the listener is replaced on every bind, so a
        // recycled row selects its new coach.
        view.setOnClickListener { onSelect(coach) }
    }
}
