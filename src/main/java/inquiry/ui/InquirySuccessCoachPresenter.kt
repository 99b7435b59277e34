/*
 * Fills a coach card from a PriceOffer: bind casts the generic model and passes it to bindCoach.
 * bindCoach sets the name, avatar, badges, teaching age, rating, price and school name, then wires
 * the detail link. A null offer changes nothing, so the card keeps its earlier content.
 */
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
        bindCoach(model as PriceOffer?)

    }

    fun bindCoach(offer: PriceOffer?) {
        if (offer != null) {
            view.tvName.text = offer.name
            view.avatar.loadImage(offer.avatar, R.drawable.jl_mrtx_4)
            // Only a certificationStatus of exactly 1 shows the badge, and the same rule applies
            // to goldCoach below; any other value hides it.
            view.ivAuthenticate.visibility = if (offer.certificationStatus == 1) View.VISIBLE else View.GONE
            // A teaching age of 0 or less hides the label. A value of 5 shows "5年教龄".
            if (offer.teachAge > 0) {
                view.tvTeachAge.visibility = View.VISIBLE
                view.tvTeachAge.text = offer.teachAge.toString() + "年教龄"
            } else {
                view.tvTeachAge.visibility = View.GONE
            }
            view.goldCoachSign.visibility = if (offer.goldCoach == 1) View.VISIBLE else View.GONE
            view.fiveStarView.rating = offer.score
            view.tvScore.text = offer.score.toString()
            view.tvPrice.text = offer.price.toString()
            view.tvSchoolName.text = offer.jiaxiaoName

            // The select control only mirrors offer.isSelected; no code here changes that flag.
            view.tvSelect.isSelected = offer.isSelected
            view.tvLookDetail.setOnClickListener {
                CoachDetailActivity.launch(view.context, offer.coachId, "JKBD_COACH_1V1")
                EventStatistics.onEvent("jiaxiao201605", "教练详情-查看详情-推荐1V1教练页")
            }
        }
    }
}
