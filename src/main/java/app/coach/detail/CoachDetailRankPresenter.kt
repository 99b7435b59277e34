/*
 * Shows the coach's rank description on this view and, on tap, records a statistics event and
 * opens a ranking screen chosen by the rank's type. `bind` only delegates to `showRank`. The click
 * listener captures the model and rank from that bind, so the screen it opens uses that model's
 * city. Score and gift types open the general ranking with sub-type 0 or 1. Female and every other
 * type open the detail ranking, which needs the parsed `IndexType`.
 */
package app.coach.detail

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachIndexRankNum
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailRankView
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachDetailRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexTypeResolver
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class CoachDetailRankPresenter(view: CoachDetailRankView) : BasePresenter2<CoachDetailRankView, CoachDetailModel>(view) {
    override fun bind(model: CoachDetailModel?) {
        showRank(model)
    }

    fun showRank(model: CoachDetailModel?) {
        if (model == null) return
        // Without a rank number nothing is touched, so the text and listener from an earlier bind
        // stay in place.
        val rankNum: CoachIndexRankNum = model.coachIndexRankNum ?: return

        view.tvContent.text = rankNum.desc

        view.setOnClickListener(View.OnClickListener {
            // A null type makes the tap do nothing, not even record the event.
            val type = rankNum.type ?: return@OnClickListener

            EventStatistics.recordDefaultEvent("页面-教练榜单-$type")

            // The parsed value is read only by the two detail branches; if it is null,
            // `startDetailRankingActivity` returns, though the event above is already recorded.
            val type1 = IndexTypeResolver.parse(type)
            // Score and gift rankings open the general coach ranking, the others the detail ranking
            if (type == IndexType.Coach.SCORE.typeName) {
                startCoachRankingActivity(0, model)
            } else if (type == IndexType.Coach.GIFT.typeName) {
                startCoachRankingActivity(1, model)
            } else if (type == IndexType.Coach.FEMALE.typeName) {
                startDetailRankingActivity(type1, true, model)
            } else {
                startDetailRankingActivity(type1, false, model)
            }
        })
    }

    /**
     * Passes the type's sort and type fields, the female flag and the model's city code and name.
     */
    private fun startDetailRankingActivity(type: IndexType?, female: Boolean, model: CoachDetailModel) {
        if (type == null) return

        CoachDetailRankingActivity.start(view.context, type.sort, type.type,
                female, model.cityCode, model.cityName)

    }

    /**
     * `subRankType` is 0 for the score ranking and 1 for the gift ranking, as chosen in
     * `showRank`.
     */
    private fun startCoachRankingActivity(subRankType: Int, model: CoachDetailModel) {
        CoachRankingActivity.start(view.context, null, null, model.cityName, model.cityCode, subRankType)
    }

}
