/*
 * Draws the coupon entry of the My page from values kept in UserPrefsHelper and opens the coupon
 * web page when it is tapped. Binding casts the model, refreshes the count label and red dot, then
 * sets a click listener that clears the stored red-dot flag, hides the dot, logs an event and
 * launches the page.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.mars.student.refactor.business.my.model.MineCouponModel
import cn.callalin.android.mars.student.refactor.business.my.view.MineMyCouponItemView
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics

class MineCouponPresenter(view: MineMyCouponItemView) : BasePresenter2<MineMyCouponItemView, BaseModel>(view) {

    public override fun bind(model: BaseModel) {
        // Any model other than MineCouponModel makes this cast throw ClassCastException.
        showCoupon(model as MineCouponModel)
    }

    fun showCoupon(model: MineCouponModel?) {
        if (model != null) {
            updateCouponViews()
            view.setOnClickListener {
                // The stored flag is cleared only while the dot shows, so later taps skip the
                // preferences write.
                if (view.redDot.visibility == View.VISIBLE) {
                    UserPrefsHelper.clearMyCouponRedDot()
                    view.redDot.visibility = View.INVISIBLE
                }
                EventStatistics.recordEvent("jiaxiao201605", "我的-我的优惠券")
                var url: String
                url = "https://share.example/activity/my-coupon/?shareProduct=app&shareKey=my-coupon&placeKey=my-coupon"
                WebPageLauncher.open(CallalinConfig.getContext(), url)
            }
        }
    }

    fun updateCouponViews() {
        val couponNum = UserPrefsHelper.getMyCouponNum()
        val hasRedDot = UserPrefsHelper.hasMyCouponRedDot()
        // INVISIBLE keeps the dot's layout space, so the row does not shift when the dot appears
        // or goes away.
        view.redDot.visibility = if (hasRedDot) View.VISIBLE else View.INVISIBLE
        // With 3 stored coupons the label reads 可用3张. Zero or a negative count hides it with GONE,
        // so it takes no space.
        if (couponNum > 0) {
            view.tvCouponNum.visibility = View.VISIBLE
            view.tvCouponNum.text = "可用" + couponNum + "张"
        } else {
            view.tvCouponNum.visibility = View.GONE
        }
    }

}
