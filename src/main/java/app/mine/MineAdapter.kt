/*
 * Adapts the mine-page list of MineBaseModel items, mapping each item's mine type to a view and
 * then to a presenter built around that view. The user title, kemu data, coupon and school coach
 * presenters are kept in fields so the refresh methods can reach them later, while the ad, common
 * and divider presenters are not kept. Only the school coach presenter receives register() and the
 * onStart/onStop calls the adapter forwards.
 */
package app.mine

import android.view.ViewGroup

import listadapter.BaseListAdapter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.my.presenter.MineCouponPresenter
import cn.callalin.android.mars.student.refactor.business.my.presenter.MyFragmentSchoolPresenter
import cn.callalin.android.mars.student.refactor.business.my.view.MineMyCouponItemView
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.mine.model.MineBaseModel
import com.quarador.jiakao.android.mine.presenter.AdPresenter
import com.quarador.jiakao.android.mine.presenter.CommonPresenter
import com.quarador.jiakao.android.mine.presenter.DividerPresenter
import com.quarador.jiakao.android.mine.presenter.KemuDataPresenter
import com.quarador.jiakao.android.mine.presenter.UserTitlePresenter
import com.quarador.jiakao.android.mine.view.JiakaoMineCommonView
import com.quarador.jiakao.android.mine.view.JiakaoMineDividerView
import com.quarador.jiakao.android.mine.view.JiakaoMineKemuDataView
import com.quarador.jiakao.android.mine.view.JiakaoMineUserTitleView

class MineAdapter : BaseListAdapter<MineBaseModel>() {

    /**
     * Each field holds the last presenter created for its type and is overwritten whenever another
     * view of that type is built. It stays null until then, which makes the matching refresh call
     * a no-op.
     */
    private var userTitlePresenter: UserTitlePresenter? = null
    private var schoolCoachPresenter: MyFragmentSchoolPresenter? = null
    private var kemuDataPresenter: KemuDataPresenter? = null
    private var couponPresenter: MineCouponPresenter? = null

    init {
        // Starts with an empty list, so getItemViewType takes its empty branch until data is
        // filled.
        data = ArrayList()
    }

    /**
     * i is a view type such as getItemViewType returns, and each MineBaseModel constant has its
     * own view class.
     */
    override fun newView(viewGroup: ViewGroup, i: Int): cn.callalin.android.ui.framework.mvp.BaseView? {
        when (i) {
            /**顶部用户信息*/
            MineBaseModel.USER_TITLE -> return JiakaoMineUserTitleView.newInstance(viewGroup)
            /**考试数据*/
            MineBaseModel.KEMU_DATA -> return JiakaoMineKemuDataView.newInstance(viewGroup)
            /**底部广告*/
            MineBaseModel.BOTTOM_AD -> return AdView.newInstance(viewGroup.context)
            /**普通界面*/
            MineBaseModel.COMMON -> return JiakaoMineCommonView.newInstance(viewGroup)
            /**底部分割线*/
            MineBaseModel.DIVIDER -> return JiakaoMineDividerView.newInstance(viewGroup)
            /**我的教练*/
            MineBaseModel.SCHOOL_COACH -> return MyFragmentSchoolCoachItemView.newInstance(viewGroup)
            /**我的优惠券*/
            MineBaseModel.COUPON -> return MineMyCouponItemView.inflateInto(viewGroup)
        }
        // Any type not listed gets no view.
        return null
    }

    /**
     * Each cast assumes the view was built by newView for the same type; a mismatched pair throws
     * ClassCastException.
     */
    override fun newPresenter(view: cn.callalin.android.ui.framework.mvp.BaseView?, i: Int): BasePresenter2<*, *>? {
        if (i == MineBaseModel.USER_TITLE) {
            userTitlePresenter = UserTitlePresenter((view as JiakaoMineUserTitleView))
            return userTitlePresenter
        }
        if (i == MineBaseModel.KEMU_DATA) {
            kemuDataPresenter = KemuDataPresenter((view as JiakaoMineKemuDataView))
            return kemuDataPresenter
        }
        if (i == MineBaseModel.BOTTOM_AD) {
            return AdPresenter((view as AdView))
        }
        if (i == MineBaseModel.COMMON) {
            return CommonPresenter((view as JiakaoMineCommonView))
        }
        if (i == MineBaseModel.DIVIDER) {
            return DividerPresenter((view as JiakaoMineDividerView))
        }
        if (i == MineBaseModel.SCHOOL_COACH) {
            schoolCoachPresenter = MyFragmentSchoolPresenter((view as MyFragmentSchoolCoachItemView))
            schoolCoachPresenter?.register()
            return schoolCoachPresenter
        }
        if (i == MineBaseModel.COUPON) {
            couponPresenter = MineCouponPresenter((view as MineMyCouponItemView))
            return couponPresenter
        }
        // Unknown types get no presenter.
        return null
    }

    override fun getItemViewType(position: Int): Int {
        // With data present, the type comes from the model at that position and must be one of the
        // constants above to get a view.
        return if (CollectionUtils.isEmpty(data)) super.getItemViewType(position)
        else data.get(position).getMineType()
    }

    /**
     * Refreshes only the most recent user title presenter; nothing happens before one exists.
     */
    fun refreshUserInfo() {
        userTitlePresenter?.updateUserInfo()
    }

    fun refreshKemuData() {
        kemuDataPresenter?.updateKemuData()
    }

    fun refreshCoupons() {
        couponPresenter?.updateCouponViews()
    }

    fun refreshSchoolCoach() {
        schoolCoachPresenter?.refreshData()
    }

    /**
     * Forwards lifecycle only to the school coach presenter, which the adapter registered when it
     * created it.
     */
    fun onStop() {
        schoolCoachPresenter?.onStop()
    }

    fun onStart() {
        schoolCoachPresenter?.onStart()
    }
}
