/*
 * Fills a driving-school card from a PriceOffer: bind casts the generic model and passes it to
 * bindSchool. bindSchool sets the logo, badge, name, rating and price text, wires the detail link,
 * and shows or hides the select control. A null offer leaves the card unchanged.
 */
package inquiry.ui

import android.view.View
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessSchoolView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import com.quarador.jiakao.android.R

class InquirySuccessSchoolPresenter constructor(view: InquirySuccessSchoolView) : BasePresenter2<InquirySuccessSchoolView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // A non-null model that is not a PriceOffer throws ClassCastException here.
        bindSchool(model as PriceOffer?)

    }

    fun bindSchool(offer: PriceOffer?) {
        if (offer != null) {
            view.logo.loadImage(offer.logo, R.drawable.jiaxiao__bg_morentu)
            view.ivAuthenticate.visibility = if (offer.certificationStatus == 1) View.VISIBLE else View.GONE
            view.tvName.text = offer.name
            view.fiveStarView.rating = offer.score
            view.tvScore.text = offer.score.toString()
            val courses = offer.courses
            // Show the first course name next to the price when one exists
            view.tvPrice.text = if (courses != null && courses.isNotEmpty()) "￥ " + offer.price + " " + courses[0].name else "￥ " + offer.price
            view.tvLookDetail.setOnClickListener {
                EventStatistics.onEvent("jiaxiao201605", "驾校详情-查看详情-推荐1V1驾校页")
                SchoolDetailActivity.launch(view.context, offer.jiaxiaoId.toString(), "JKBD_SCHOOL_1V1")
            }
            // The selection is set even when the control is hidden below, so it is still correct
            // if a later bind shows the control again.
            view.tvSelect.isSelected = offer.isSelected
            // Cooperating schools hide the select control; all others show it.
            if (offer.isCooperator) {
                view.tvSelect.visibility = View.GONE
            } else {
                view.tvSelect.visibility = View.VISIBLE
            }
        }
    }
}
