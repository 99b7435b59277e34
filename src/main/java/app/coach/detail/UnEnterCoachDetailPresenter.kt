/*
 * Loads and shows an unentered coach's detail. loadData shows the loading view and requests the
 * detail by id on AsyncTaskRunner; a non-null answer is kept in coachDetail and drawn by render,
 * while a null answer, an error code or an exception goes to showError. Its retry button calls
 * loadData again with the same id, so the cycle repeats until a load succeeds.
 */
package app.coach.detail

import android.view.View
import api.CoachApi
import app.booking.BookingNavigator
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.api.po.BindCoachEntity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.UnEnterCoachDetailFragmentView
import cn.callalin.android.mars.student.refactor.business.my.presenter.InviteCoachClickListener
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel
import com.quarador.jiakao.android.R
import task.ApiCallback
import task.AsyncTaskRunner

/**
 * The detail of a bound coach who has not entered (has no coach page): loads it by the bind id and
 * fills the card, with 电话, 邀请教练 and 约课; a failed load shows the retry view.
 */
class UnEnterCoachDetailPresenter(private val view: UnEnterCoachDetailFragmentView) {

    /**
     * Set only by a successful load, so a failed retry keeps the previous value.
     */
    var coachDetail: CoachDetailModel? = null
        private set

    fun loadData(id: Long) {
        view.loadingView.visibility = View.VISIBLE
        view.netErrorView.visibility = View.GONE
        view.scrollView.visibility = View.GONE
        AsyncTaskRunner.execute(object : ApiCallback<CoachDetailModel?>() {
            override fun request(): CoachDetailModel? = CoachApi().getUnEnterCoachDetail(id)

            override fun onSuccess(data: CoachDetailModel?) {
                view.loadingView.visibility = View.GONE
                if (data == null) {
                    showError(id)
                    return
                }
                coachDetail = data
                render(data)
            }

            override fun onError(code: Int, message: String?, response: ApiResponse?) {
                showError(id)
            }

            override fun onException(exception: Exception?) {
                showError(id)
            }
        })
    }

    private fun showError(id: Long) {
        // The error callbacks rely on this line to hide the loading view, since they do not hide
        // it themselves.
        view.loadingView.visibility = View.GONE
        view.netErrorView.visibility = View.VISIBLE
        view.netErrorView.setOnButtonClickListener { loadData(id) }
    }

    private fun render(model: CoachDetailModel) {
        view.scrollView.visibility = View.VISIBLE
        view.ivLogo.loadImage(model.avatar, R.drawable.jl_mrtx_4)
        view.tvMidName.text = model.name
        view.tvIntroduce.text = if (StringUtils.isEmpty(model.introduction)) "暂无教练简介" else model.introduction
        view.score.text = model.score.toString() + "分"
        view.commentNumber.text = "学员" + model.studentCount + "名"
        // Without a giftRewardRank, the count shows 0, as in 收到礼物0份.
        view.gift.text = "收到礼物" + (model.giftRewardRank?.giftRewardCount ?: 0) + "份"

        // The invitation carries the bind id, not a coach id, together with the coach's name.
        val entity = BindCoachEntity()
        entity.id = model.bindId
        entity.name = model.name
        view.tvInviteCoach.setOnClickListener(InviteCoachClickListener(entity))
        view.llDial.setOnClickListener {
            // dialNumbers puts the number dialled (or the one chosen of several) into the request.
            CallPhoneHelper.dialNumbers(ArrayList(model.phoneList ?: emptyList()),
                    PhoneCallRequest(null, "PHONE_CALL_APP_ID", "未入驻教练详情", model.bindId.toString()))
        }
        view.llLearn.setOnClickListener {
            val bookingModel = BookingCourseModel()
            // The booking model is filled from the whole detail model before BookingNavigator
            // opens the booking.
            bookingModel.transformCoachDetailModel(model)
            BookingNavigator.book(bookingModel)
        }
    }
}
