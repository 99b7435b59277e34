/*
 * Fills the reward count and reminder texts from the coach's gift reward rank and makes the whole
 * view open the reward screen for that coach. The texts switch between a received-count pair and a
 * no-reward pair.
 */
package app.coach.detail

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRewardView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class CoachDetailRewardPresenter(view: CoachDetailRewardView) : BasePresenter2<CoachDetailRewardView, CoachDetailModel>(view) {
    override fun bind(model: CoachDetailModel?) {
        showRewardInfo(model)
    }

    fun showRewardInfo(model: CoachDetailModel?) {
        if (model == null) return
        val giftRewardRank = model.giftRewardRank

        // A missing rank and a count of zero or below both fall to the no-reward texts; a count of
        // 3 puts 3 into the received text.
        if (giftRewardRank != null && giftRewardRank.giftRewardCount > 0) {
            view.tvRewardTimes.text = "已收到${giftRewardRank.giftRewardCount}次打赏"
            view.tvRemind.text = "收到打赏越多，受欢迎程度越高哦~"
        } else {
            view.tvRewardTimes.text = "暂无人打赏"
            view.tvRemind.text = "快给教练送花花，成为打赏第一人~"
        }

        // Every bind replaces the listener, and the tap launches first and then records the event.
        view.setOnClickListener(View.OnClickListener {
            RewardCoachActivity.launcher.launch(view.context, model.coachId)
            EventStatistics.recordEvent("jiaxiao201605", "打赏-教练详情页")
        })
    }
}
