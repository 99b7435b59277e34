/*
 * Binds one CouponModel into an ApplyNewUserFavourableView. Amount, description, user name and
 * remaining time are always set, and then the status decides the badge, the button and the
 * reminder text. Only an open coupon starts its countdown and gets a claim button, which opens
 * CouponInfoDialog and, once confirmed, calls the coupon's refreshFun.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v4.app.FragmentActivity
import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.student.refactor.business.apply.dialog.CouponInfoDialog
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserFavourableView

/**
 * 新用户福利的一张券：金额、说明、倒计时；可领时点“立即领取”填写信息领券，领到后刷新
 */
class NewUserFavourablePresenter(private val view: ApplyNewUserFavourableView) {

    fun showCoupon(model: CouponModel) {
        view.tvPrivilege.text = model.privilege.toString()
        view.tvPrivilegeInfo.text = model.privilegeInfo
        view.tvName.text = model.userName
        view.countDownView.setRemainingTime(model.remainingTime)
        // Only ACQUIRED and OVERDUE are matched; every other status counts as open.
        when (model.status) {
            CouponModel.ACQUIRED -> {
                view.ivHasGot.visibility = View.VISIBLE
                view.tvGet.visibility = View.GONE
                view.tvRemind.text = "已领取"
            }
            CouponModel.OVERDUE -> {
                view.ivHasGot.visibility = View.GONE
                view.tvGet.visibility = View.GONE
                view.tvRemind.text = "已抢完"
            }
            else -> {
                view.ivHasGot.visibility = View.GONE
                view.tvGet.visibility = View.VISIBLE
                view.tvRemind.text = "距结束"
                // The countdown runs only here. In the two closed states the remaining time is
                // set, but the countdown is never started.
                view.countDownView.start()
                view.tvGet.setOnClickListener {
                    EventStatistics.recordEvent("jiaxiao201605", "新用户福利-领取")
                    // Outside a FragmentActivity the click stops here, although the event above
                    // has already been recorded.
                    val activity = ViewUtils.getActivity(view) as? FragmentActivity ?: return@setOnClickListener
                    val dialog = CouponInfoDialog.newInstance(model.activityId)
                    // refreshFun is nullable, so when none is set a confirmed claim leaves the
                    // card as it is.
                    dialog.onConfirmed = { model.refreshFun?.invoke() }
                    dialog.show(activity.supportFragmentManager, CouponInfoDialog::class.java.simpleName)
                }
            }
        }
    }
}
