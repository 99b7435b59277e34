/*
 * Binds a PeilianInfo to its row: a fixed title, the model's desc as content, and a phone button
 * that records a statistics event and then dials the practice numbers.
 */
package app.coach.detail

import app.booking.EventStatistics
import cn.callalin.android.core.callphone.PhoneCallRequest
import cn.callalin.android.mars.student.refactor.business.coach.model.PeilianInfo
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPeilianItemView
import cn.callalin.android.mars.student.refactor.common.manager.CallPhoneHelper
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import java.util.ArrayList

/**
 * The 陪练 row under the coach's courses (the name the tab presenter gives it): what the practice
 * driving offers, and a phone button that calls the coach.
 */
class CoachRankArguments(view: CoachDetailPeilianItemView, private val coachId: Long) : BasePresenter2<CoachDetailPeilianItemView, PeilianInfo>(view) {

    override fun bind(model: PeilianInfo?) {
        if (model == null) return
        view.tvTitle.text = "陪练"
        view.tvContent.text = model.desc
        view.tvPhone.setOnClickListener {
            // The event label records whether this is the student's own coach, according to the
            // model's isMyCoach flag.
            if (model.isMyCoach) {
                EventStatistics.recordEvent("jiaxiao201605", "陪练电话-我的教练详情页")
            } else {
                EventStatistics.recordEvent("jiaxiao201605", "陪练电话-教练详情页")
            }
            val phones = model.phoneList
            // With no numbers, the tap is only recorded and nothing is dialled; otherwise all
            // numbers are passed on, with the first one as the request's number and the coach id
            // as text.
            if (phones != null && phones.isNotEmpty()) {
                CallPhoneHelper.dialNumbers(ArrayList(phones),
                        PhoneCallRequest(phones[0], "PHONE_CALL_GROUP_ID_PLACEHOLDER", "教练详情页-陪练", coachId.toString()))
            }
        }
    }
}
