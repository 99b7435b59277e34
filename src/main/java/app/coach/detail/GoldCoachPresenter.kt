/*
 * Shows a coach's activity icon and makes the whole view clickable. Users who are not logged in
 * are sent to login, users whose own coach this is open the activity URL, and others get a confirm
 * dialog asking them to bind the coach. Confirming calls onVoteClick, when one is set, and closes
 * the dialog.
 */
package app.coach.detail

import android.support.v4.app.FragmentActivity
import android.view.View
import app.booking.EventStatistics
import app.dialog.ConfirmDialogFragment
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.activity.ActivityLauncher
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.utils.LoginNavigator

/**
 * 显示教练金牌认证信息的媒体
 */
class GoldCoachPresenter(view: CoachDetailGoldCoachView) : BasePresenter2<CoachDetailGoldCoachView, CoachDetailModel>(view) {
	/**
	 * Read when the dialog's confirm button is clicked, not at bind time, so it can be assigned
	 * after bind; if it is null, confirming only dismisses.
	 */
	var onVoteClick: (() -> Unit)? = null

	override fun bind(model: CoachDetailModel?) {
		fillGoldCoachView(model)
	}

	fun fillGoldCoachView(coachDetail: CoachDetailModel?) {
		if (coachDetail == null) {
			return
		}
		view.iv.loadNetworkImage(coachDetail.getActivityIcon(), -1)
		view.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View) {
				if (!AccountManager.getInstance().isLogin()) {
					LoginNavigator.login(view.getContext())
				} else {
					if (coachDetail.isMyCoach()) {
						ActivityLauncher.openUrl(coachDetail.getActivityUrl())
						EventStatistics.recordDefaultEvent("金牌教练-投票-教练详情页")
					} else {
						val confirmDialogFragment = ConfirmDialogFragment.create(message = "只有绑定该教练，才可以进行投票哦～", sureText = "绑定")
						// The current activity is cast to FragmentActivity to get a fragment
						// manager, so this click needs that activity to be a FragmentActivity.
						confirmDialogFragment.show((CallalinConfig.getCurrentActivity() as FragmentActivity).getSupportFragmentManager(), "绑定教练")
						// The confirm listener is assigned right after show on the same dialog
						// instance, so the dialog is shown before its confirm action is set.
						confirmDialogFragment.sureListener = object : View.OnClickListener {
							override fun onClick(v: View) {
								if (onVoteClick != null) {
									onVoteClick!!.invoke()
								}
								confirmDialogFragment.dismiss()
							}
						}
					}
				}
			}
		})
	}
}
