package inquiry.ui

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessCoachView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import com.quarador.jiakao.android.R

class InquirySuccessCoachPresenter constructor(view: InquirySuccessCoachView) : BasePresenter2<InquirySuccessCoachView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // Any model other than a PriceOffer or null throws ClassCastException here.
        bindCoach(model as PriceOffer?)

    }

    fun bindCoach(aGN: PriceOffer?) {
        // A null offer leaves every field and the previous click listener untouched.
        if (aGN != null) {
            view.tvName.text = aGN.name
            view.avatar.loadImage(aGN.avatar, R.drawable.jl_mrtx_4)
            // Only a certificationStatus of exactly 1 shows the badge; any other value hides it.
            view.ivAuthenticate.visibility = if (aGN.certificationStatus == 1) View.VISIBLE else View.GONE
            // A zero or negative teaching age hides the label; for example, 3 shows "3年教龄".
            if (aGN.teachAge > 0) {
                view.tvTeachAge.visibility = View.VISIBLE
                view.tvTeachAge.text = aGN.teachAge.toString() + "年教龄"
            } else {
                view.tvTeachAge.visibility = View.GONE
            }
            // As with certification, only a goldCoach value of 1 shows the sign.
            view.goldCoachSign.visibility = if (aGN.goldCoach == 1) View.VISIBLE else View.GONE
            view.fiveStarView.rating = aGN.score
            view.tvScore.text = aGN.score.toString()
            view.tvPrice.text = aGN.price.toString()
            view.tvSchoolName.text = aGN.jiaxiaoName

            view.tvSelect.isSelected = aGN.isSelected
            view.tvLookDetail.setOnClickListener {
                CoachDetailActivity.launch(view.context, aGN.coachId, "JKBD_COACH_1V1")
                EventStatistics.onEvent("jiaxiao201605", "教练详情-查看详情-推荐1V1教练页")
            }
        }
    }
}
