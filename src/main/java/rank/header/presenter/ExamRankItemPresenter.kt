/*
 * Binds one leaderboard row from a RankInfoModel into an ExamRankItemView and handles the row's PK
 * and like taps. bindRankInfo fills in the score, avatar, nickname, distance, elapsed time, like
 * count and state, rank badge and gender icon. It then attaches click listeners that capture the
 * model. Both tap handlers read the current account when tapped: with no user they open login, and
 * on the user's own row they refuse. A like calls RankApi.zanUser on a background executor and, on
 * success, posts back to the main thread to update the view, the model's count and
 * RankStatsHelper's local like record.
 */
package rank.header.presenter

import android.content.Intent
import android.os.Parcelable
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.exam.activity.ExamLogin
import com.quarador.jiakao.android.exam.data.PkerInfo
import com.quarador.jiakao.android.record_rank.model.RankInfoModel
import com.quarador.jiakao.android.record_rank.view.ExamRankItemView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.utils.LoginNavigator
import rank.api.RankApi
import rankstats.RankStatsHelper
import style.CarStyleManager
import style.KemuStyleManager
import java.text.DecimalFormat

class ExamRankItemPresenter(view: ExamRankItemView) : BasePresenter2<ExamRankItemView, BaseModel>(view) {

    /**
     * The generic model is cast to a nullable RankInfoModel, so a model of any other type throws
     * here, while null reaches bindRankInfo and leaves the view untouched.
     */
    override fun bind(model: BaseModel?) {
        bindRankInfo(model as RankInfoModel?)
    }

    fun bindRankInfo(model: RankInfoModel?) {
        if (model == null) {
            return
        }
        val accountManager = AccountManager.getInstance()
        val user = accountManager.getCurrentUser()

        view.examScore.text = model.score.toString()

        // On the signed-in user's own row, avatar and nickname come from the account rather than
        // from the rank data.
        if (user != null && user.callalinId == model.callalinId) {
            view.userHead.displayImage(user.avatar, R.drawable.callalin__ic_launcher)
            view.userNickname.setText(user.nickname)
        } else {
            view.userHead.displayImage(model.avatar, R.drawable.callalin__ic_launcher)
            view.userNickname.setText(model.nickname)
        }

        // A negative distance hides the field, and zero or more is formatted by formatDistance.
        if (model.distance < 0) {
            view.userDistance.visibility = View.GONE
        } else {
            view.userDistance.visibility = View.VISIBLE
            view.userDistance.text = formatDistance(model.distance)
        }

        view.examTime.text = RankStatsHelper.formatElapsed(model.elapsed)
        view.zanCount.text = RankStatsHelper.formatZanCount(model.zanCount)
        // 更新点赞状态
        view.zanImage.isSelected = RankStatsHelper.hasZanned(model.callalinId)

        // Ranks 1 to 3 get a badge background with empty text, a negative rank shows "--", and any
        // other rank shows its number, so rank 4 shows "4". Every branch sets both background and
        // text, so nothing from an earlier bind remains.
        if (model.rank < 0) {
            view.userRank.setBackgroundResource(0)
            view.userRank.text = "--"
        } else if (model.rank == 1) {
            view.userRank.setBackgroundResource(R.drawable.jiakao_ic_phb_no_one)
            view.userRank.text = ""
        } else if (model.rank == 2) {
            view.userRank.setBackgroundResource(R.drawable.jiakao_ic_phb_no_two)
            view.userRank.text = ""
        } else if (model.rank == 3) {
            view.userRank.setBackgroundResource(R.drawable.jiakao_ic_phb_no_three)
            view.userRank.text = ""
        } else {
            view.userRank.setBackgroundResource(0)
            view.userRank.text = model.rank.toString()
        }

        // Gender 0 and gender 1 each get their own icon, and any other value hides the icon.
        if (model.gender == 0) {
            view.userGender.visibility = View.VISIBLE
            view.userGender.setImageResource(R.drawable.jiakao_ic_phb_nv)
        } else if (1 == model.gender) {
            view.userGender.visibility = View.VISIBLE
            view.userGender.setImageResource(R.drawable.jiakao_ic_phb_nan)
        } else {
            view.userGender.visibility = View.GONE
        }

        // The listeners are replaced on every bind and capture this model, so a tap acts on the
        // row data bound last.
        view.btnPk.setOnClickListener { onPkClick(model) }
        view.zanMask.setOnClickListener { onZanClick(model) }
    }

    private fun onPkClick(model: RankInfoModel) {
        val accountManager = AccountManager.getInstance()
        val user = accountManager.getCurrentUser()
        if (user == null) {
            LoginNavigator.login(view.context)
        } else if (user.callalinId == model.callalinId) {
            MainThreadUtils.toast("不能和自己PK！")
            return
        } else {
            // The PK path requires the row model to also be a PkerInfo that can be passed as a
            // Parcelable extra to ExamLogin.
            var pkerInfo = model as PkerInfo
            val intent = Intent(view.context, ExamLogin::class.java)
            intent.putExtra("cn.callalin.android.jiakaobaodian.examlogin_extra_pk", true)
            intent.putExtra("extra_pk_info", pkerInfo as Parcelable)
            view.context.startActivity(intent)
        }

        // The event is logged after a login redirect or a PK start, but not for the own-row case,
        // which returns early.
        EventTracker.onEvent("排行榜-" + KemuStyleManager.getInstance().kemuStyleForDB.getKemuName() + "-今日PK")
    }

    private fun onZanClick(model: RankInfoModel) {
        // The selected state of zanImage is the guard against liking twice; it is set at bind from
        // hasZanned and again after a successful like.
        if (view.zanImage.isSelected) {
            MainThreadUtils.toast("您已经为他/她点过赞了~")
            return
        } else {
            val accountManager = AccountManager.getInstance()
            val user = accountManager.getCurrentUser()
            if (user == null) {
                LoginNavigator.login(view.context)
            } else if (user.callalinId == model.callalinId) {
                MainThreadUtils.toast("不能给自己点赞!")
                return
            } else if (!StringUtils.isEmpty(model.callalinId)) {
                // The network request runs off the main thread, and its result decides which
                // branch follows.
                CallalinConfig.execute(Runnable {
                    val api = RankApi()
                    if (api.zanUser(CarStyleManager.getInstance().carStyle,
                                    KemuStyleManager.getInstance().kemuStyleForDB, model.callalinId)) {
                        // The view, the model's count and the local cache change only after the
                        // server confirms, so a count of 5 becomes 6.
                        MainThreadUtils.post(Runnable {
                            view.zanImage.isSelected = true
                            model.zanCount = model.zanCount + 1
                            view.zanCount.text = RankStatsHelper.formatZanCount(model.zanCount)
                            // 更新本地点赞缓存
                            RankStatsHelper.markZanned(model.callalinId)
                        })
                    } else {
                        MainThreadUtils.toast("点赞失败，请重试!")
                    }
                })

                // The event is recorded as soon as the request is queued, before its result is
                // known.
                EventTracker.onEvent("排行榜-" + KemuStyleManager.getInstance().kemuStyleForDB.getKemuName() + "-赞")
            }
        }
    }

    /**
     * Distances are in metres: 150 gives "<200m", 850 gives "850m", 1234 gives "1.2km", and 50000
     * or more gives ">50km".
     */
    private fun formatDistance(distance: Long): String {
        if (distance < 200) {
            return "<200m"
        } else if (distance < 1000) {
            return distance.toString() + "m"
        } else if (distance < 50000) {
            return DecimalFormat("0.0").format((distance / 1000f).toDouble()) + "km"
        }
        return ">50km"
    }

}
