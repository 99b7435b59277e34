/*
 * Binds a rank share card from a RankShareModel. The title image, title and subtitle come from
 * rankTitle, the avatar and nickname from user, and the rank, score and elapsed time from
 * rankInfoModel. Because bind takes a non-null model and casts it directly, the model must be a
 * RankShareModel.
 */
package rank.header.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import rankstats.RankStatsHelper
import com.quarador.jiakao.android.record_rank.model.RankShareModel
import com.quarador.jiakao.android.record_rank.view.RankShareView

class RankSharePresenter(view: RankShareView) : BasePresenter2<RankShareView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        bindShare(model as RankShareModel)
    }

    fun bindShare(model: RankShareModel) {
        var titleModel = model.rankTitle
        var rankInfo = model.rankInfoModel
        var user = model.user

        view.titleImage.setImageResource(titleModel.image)
        view.titleText.text = titleModel.title
        view.titleDesc.text = titleModel.subTitle

        view.userHeadImg.displayImage(user.avatar, 0)
        view.userNickname.text = user.nickname
        // With no rank info, the card shows a no-rank message and hides scoreMask, and the score
        // and time views are not written. Otherwise the rank and score are wrapped in their suffix
        // text, so a score of 95 shows with the 分 suffix.
        if (rankInfo == null) {
            view.examRank.text = "暂无排名信息"
            view.scoreMask.visibility = View.GONE
        } else {
            view.scoreMask.visibility = View.VISIBLE
            view.examRank.text = "第" + rankInfo.rank + "名"
            view.examScore.text = rankInfo.score.toString() + "分"
            view.examTime.text = RankStatsHelper.formatElapsed(rankInfo.elapsed)
        }
    }
}
