/*
 * Fills one coupon row with a school or coach name and a privilege description, and makes the row
 * open the user's coupon page. A tap while logged in logs an event, opens the page and then runs
 * the dismiss callback supplied at construction. A tap while logged out only starts login, so the
 * callback does not run.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import callback.Action
import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponModel
import cn.callalin.android.mars.student.refactor.business.apply.view.CouponItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.utils.LoginNavigator

class CouponItemPresenter(view: CouponItemView,
                          private val dismissCallback: Action<Unit>) : BasePresenter2<CouponItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        bindCoupon(model as CouponModel?)
    }

    fun getDismissCallback(): Action<Unit> {
        return dismissCallback
    }

    fun bindCoupon(model: CouponModel?) {
        if (model == null) return
        val jiaxiaoName = model.jiaxiaoName
        val coachName = model.coachName
        // Without a coach, the school name becomes the main label and the secondary school line is
        // hidden. With a coach, the school name moves to the secondary line.
        if (coachName == null) {
            view.tvSchoolName.visibility = View.GONE
            view.tvName.text = jiaxiaoName
        } else {
            view.tvSchoolName.visibility = View.VISIBLE
            view.tvSchoolName.text = jiaxiaoName
            view.tvName.text = coachName
        }
        val activityPrivilege = model.activityPrivilege
        // A null privilege leaves tvDesc with whatever text it already held.
        if (activityPrivilege != null) {
            view.tvDesc.text = activityPrivilege
        }

        view.setOnClickListener {
            val accountManager = AccountManager.getInstance()
            if (accountManager.isLogin()) {
                EventStatistics.onEvent("jiaxiao201605", "发放优惠券-查看优惠券")
                WebPageLauncher.openUrl(view.context,
                        "https://share.example/activity/jiakaobaodian-my-coupon/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-my-coupon&placeKey=jiakaobaodian-my-coupon")
                getDismissCallback().invoke()
            } else {
                LoginNavigator.login(view.context)
            }
        }

    }
}
