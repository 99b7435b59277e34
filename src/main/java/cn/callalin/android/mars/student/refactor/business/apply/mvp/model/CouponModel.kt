/*
 * Holds one coupon offer's countdown, amount, info text, activity id, user name and refresh
 * callback; status starts at WATTING and takes one of the three companion constants.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model

import callback.Action
import cn.callalin.android.ui.framework.mvp.BaseModel

class CouponModel() : BaseModel {
    companion object {
        //等待参加
        const val WATTING = 0
        //已抢到
        const val ACQUIRED = 1
        //已抢完
        const val OVERDUE = 2
    }

    var remainingTime: Long = 0L //倒计时
    var status: Int = WATTING
    var privilege: Int = 0 //优惠券金额
    var privilegeInfo: String? = null//优惠券剩余、过期信息
    var activityId: Long = 0L //活动id
    var userName: String? = null
    var refreshFun: Action<Unit>? = null
}
