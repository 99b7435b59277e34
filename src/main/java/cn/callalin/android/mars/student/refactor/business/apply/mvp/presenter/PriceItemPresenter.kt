/*
 * Fills one quote row from a PriceModel and wires up its tap targets. bind forwards to
 * bindPriceModel, which sets the school fields and then calls private helpers for price, distance,
 * inquiry time, coach and phone. It builds one JiaXiaoDetail that the score, price and distance
 * click handlers share. Every listener is reassigned on each non-null bind, so a reused row drops
 * its earlier handlers. A null model leaves the view exactly as the previous bind left it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.PriceModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.PriceItemView
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailBaiduMapActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCourseActivity
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.common.utils.NavigationHelper
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.student.ui.activity.CommentListActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R

import app.booking.EventStatistics
import consult.PhoneCallManager.PhoneConsultListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 报价条目presenter
 */
class PriceItemPresenter(
        view: PriceItemView,
        private val consultCallback: PhoneConsultListener?,
        private val longClickListener: View.OnLongClickListener?
) : BasePresenter2<PriceItemView, PriceModel>(view) {

    /**
     * Framework entry point; it only delegates, so callers may also call bindPriceModel directly.
     */
    override fun bind(model: PriceModel?) {
        bindPriceModel(model)
    }

    fun bindPriceModel(priceModel: PriceModel?) {
        if (priceModel != null) {
            view.schoolLogo.loadImage(priceModel.jiaxiaoLogo, R.drawable.jiaxiao__bg_morentu)

            // Only certification status 1 shows the badge; any other value hides it.
            view.ivAuthenticate.visibility = if (priceModel.jiaxiaoCertificationStatus == 1) View.VISIBLE else View.GONE
            view.tvSchoolName.text = priceModel.jiaxiaoName
            view.tvSchoolAddress.text = priceModel.jiaxiaoAddress
            // Value and label share one TextView on two lines, e.g. a score of 4.5 shows "4.5"
            // above "评分".
            view.tvScore.text = priceModel.jiaxiaoScore.toString() + "\n评分"


            bindPrice(priceModel)
            bindDistance(priceModel)
            bindInquiryTime(priceModel)
            bindCoachInfo(priceModel)
            bindPhoneAction(priceModel)

            // Built once per bind and captured by the score, price and distance handlers below, so
            // all three open screens for the same school.
            val ame = createDetail(priceModel)

            view.tvScore.setOnClickListener {
                CommentListActivity.launch(view.context, ame)
                EventStatistics.recordEvent("jiaxiao201605", "报名咨询中-评分")
            }

            view.tvPrice.setOnClickListener {
                ShowAllCourseActivity.startByJiaxiao(view.context, priceModel.jiaxiaoId, ame.name, "school-classlist-button")
                EventStatistics.recordEvent("jiaxiao201605", "报名咨询中-价格")
            }
            view.tvDistance.setOnClickListener {
                SchoolDetailBaiduMapActivity.launch(view.context, ame)
                EventStatistics.recordEvent("jiaxiao201605", "报名咨询中-距离")
            }

            // bind 优惠信息
            if (StringUtils.isNotEmpty(priceModel.activityPrivilegeDesc)) {
                view.line.visibility = View.VISIBLE
                view.tvFavourable.visibility = View.VISIBLE
                view.tvFavourable.text = priceModel.activityPrivilegeDesc
            } else {
                view.line.visibility = View.GONE
                view.tvFavourable.visibility = View.GONE
            }

            // Puts the bound model in the view's tag before forwarding, so one shared listener can
            // tell which row was pressed; returns true to consume the press even when no listener
            // was given.
            view.setOnLongClickListener { v ->
                v.tag = priceModel
                longClickListener?.onLongClick(v)
                true
            }

            // A positive coachId opens coach detail; otherwise the school detail opens with the
            // school id converted to a string.
            view.setOnClickListener {
                if (priceModel.coachId > 0) {
                    CoachDetailActivity.launch(view.context, priceModel.coachId)
                } else {
                    SchoolDetailActivity.launch(view.context, priceModel.jiaxiaoId.toString())
                }
            }
        }
    }

    /**
     * Copies only name, score, address and id; any other JiaXiaoDetail fields keep their defaults.
     */
    private fun createDetail(model: PriceModel): JiaXiaoDetail {
        val detail = JiaXiaoDetail()
        detail.name = model.jiaxiaoName
        detail.score = model.jiaxiaoScore.toFloat()
        detail.address = model.jiaxiaoAddress
        detail.jiaxiaoId = model.jiaxiaoId
        return detail
    }

    /**
     * A tap does nothing when consultCallback is null; a null phone shows a toast, otherwise the
     * single number is wrapped in a list and passed with baomingId as a string.
     */
    private fun bindPhoneAction(priceModel: PriceModel) {
        view.ivPhone.setOnClickListener {
            consultCallback?.apply {
                val list = ArrayList<String>()
                val phone = priceModel.phone
                if (phone == null)
                    MainThreadUtils.toast("该驾校暂无联系电话")
                else {
                    list.add(phone)
                    consult(list, priceModel.baomingId.toString())
                }
            }
        }
    }

    private fun bindCoachInfo(priceModel: PriceModel) {
        view.coachAvatar.loadImage(priceModel.offerUserAvatar, R.drawable.jl_mrtx_4)
        view.tvCoachName.text = priceModel.offerUserName
        // For a non-positive coachId the listener is cleared and clickability turned off, so a
        // recycled row cannot keep a previous coach's handler.
        if (priceModel.coachId > 0) {
            view.rlCoach.setOnClickListener {
                NavigationHelper.openCoachDetail(view.context, priceModel.coachId)
                EventStatistics.recordEvent("jiaxiao201605", "教练详情-推荐中")
            }
        } else {
            view.rlCoach.setOnClickListener(null)
            view.rlCoach.isClickable = false
        }
    }

    private fun bindInquiryTime(model: PriceModel) {
        // Zero means no inquiry time, and tvTime then keeps whatever text it already had;
        // otherwise the millisecond timestamp is shown as month-day hour:minute after the label.
        if (model.inquiryTime != 0L) {
            val format = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
            view.tvTime.text = "咨询时间：" + format.format(model.inquiryTime)
        }
    }

    private fun bindDistance(model: PriceModel) {
        // An empty formatted distance hides both the value and its divider line together.
        val str = TextFormatUtils.formatDistance(model.jiaxiaoDistance)
        if (StringUtils.isNotEmpty(str)) {
            view.tvDistance.text = str + "\n距离"
            view.lineDistance.visibility = View.VISIBLE
            view.tvDistance.visibility = View.VISIBLE
        } else {
            view.tvDistance.visibility = View.GONE
            view.lineDistance.visibility = View.GONE
        }
    }

    private fun bindPrice(model: PriceModel) {
        // > 0时才显示价格
        val jiaxiaoPrice = model.jiaxiaoPrice
        // For example, a jiaxiaoPrice of 3000 shows "￥3000" above "价格", while zero or a negative
        // value shows "面议" in its place.
        view.tvPrice.text = if (jiaxiaoPrice > 0) "￥$jiaxiaoPrice" + "\n价格" else "面议\n价格"
    }
}
