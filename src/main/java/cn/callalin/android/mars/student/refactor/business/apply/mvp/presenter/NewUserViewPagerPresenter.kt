/*
 * Lays out the new-user coupons of a MarketActivityModel. The view is hidden when there are none,
 * and each coupon otherwise gets the list's refresh callback. Coupons not yet acquired go to the
 * pager, while a fully claimed list shows a single card.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.school.CouponPagerAdapter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserViewPagerView

/**
 * 报名首页的新用户福利：还能领的券一张一页；全都领过时只显示已领的那张
 */
class NewUserViewPagerPresenter(private val view: ApplyNewUserViewPagerView) {

    fun showActivities(model: MarketActivityModel) {
        val coupons = model.couponList
        // Null and empty lists are treated the same: the view is hidden and nothing else is
        // touched.
        if (coupons == null || coupons.isEmpty()) {
            view.visibility = View.GONE
            return
        }
        // A claim refreshes the market activities, which brings the coupons back here.
        coupons.forEach { it.refreshFun = model.refreshFun }
        view.visibility = View.VISIBLE
        // Overdue coupons count as open here, since only ACQUIRED is filtered out.
        val open = coupons.filter { it.status != CouponModel.ACQUIRED }
        if (open.isEmpty()) {
            view.viewPager.visibility = View.GONE
            view.hasGotView.visibility = View.VISIBLE
            // With no open coupon every coupon is ACQUIRED, so the first one is shown as claimed.
            NewUserFavourablePresenter(view.hasGotView).showCoupon(coupons[0])
        } else {
            view.hasGotView.visibility = View.GONE
            view.viewPager.visibility = View.VISIBLE
            view.updateLayoutWidth(open)
            view.viewPager.adapter = CouponPagerAdapter(open)
        }
    }
}
