/*
 * Carries a market activity section: one recommended advert, a list of activity rows, a list of
 * coupons and a refresh callback. showType selects the section's kind through the companion
 * getters, and isRecommend compares it with the recommend value.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model

import callback.Action
import cn.callalin.android.mars.student.refactor.business.apply.model.AdvertModel
import cn.callalin.android.ui.framework.mvp.BaseModel

class MarketActivityModel : BaseModel {

    companion object {
        private val NONE = 0
        private var RECOMMEND = 1
        private var NORMAL = 2

        // 无类型
        fun getNoneType(): Int {
            return NONE
        }

        // 推荐类型
        fun getRecommendType(): Int {
            return RECOMMEND
        }

        // 一般类型
        fun getNormalType(): Int {
            return NORMAL
        }
    }

    /**
     * It defaults to 0, the none value, so isRecommend stays false until showType is set to
     * getRecommendType().
     */
    var showType: Int = 0
    var recommendMarketActivity: AdvertModel? = null
    var marketActivityList: List<MarketActivityListBean>? = null
    var couponList: List<CouponModel>? = null
    var refreshFun: Action<Unit>? = null

    fun isRecommend(): Boolean {
        return (showType == getRecommendType())
    }

    class MarketActivityListBean : BaseModel {
        var activityType: Int = 0
        var icon: String? = null
        var activityTypeDesc: String? = null
        var activityPrivilegeInfo: String? = null
        var actionButtonText: String? = null
        var actionUrl: String? = null
        var backgroundUrl: String? = null
    }
}
