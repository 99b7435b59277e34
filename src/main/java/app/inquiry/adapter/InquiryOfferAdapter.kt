/*
 * Shows a list of price offers, choosing one of three row layouts per offer. getItemViewType
 * decides the type from each offer's fields, and newView and newPresenter must map that same type
 * to a matching view and presenter. The presenter constructors cast the view, so the two when
 * blocks have to stay in step.
 */
package app.inquiry.adapter

import android.view.View
import android.view.ViewGroup

import adapter.BaseItemAdapter
import inquiry.ui.InquirySuccessCoachPresenter
import inquiry.ui.InquirySuccessSchoolPresenter

import cn.callalin.android.mars.student.manager.eo.RefIdType
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.EmptyPresenter
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessCoachView
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessSchoolView
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class InquiryOfferAdapter : BaseItemAdapter<PriceOffer>() {

    private val SCHOOL = 0
    private val COACH = 1
    private val NO_DATA_TYPE = 2
    /**
     * Must equal the number of distinct values getItemViewType can return (0, 1 and 2).
     */
    private val VIEW_TYPE_COUNT = 3

    override fun getItemViewType(position: Int): Int {
        val priceOffer = data[position]
        // An offer whose type is 1 gets the placeholder type 2 whatever its refIdType; for example
        // an offer with type 0 and refIdType equal to JIAXIAO.ordinal gets SCHOOL (0), and with
        // any other refIdType gets COACH (1).
        return if (priceOffer.type == NO_DATA_TYPE - 1) {
            NO_DATA_TYPE
        } else {
            if (priceOffer.refIdType == RefIdType.JIAXIAO.ordinal)
                SCHOOL
            else
                COACH
        }

    }

    override fun getViewTypeCount(): Int {
        return VIEW_TYPE_COUNT
    }

    /**
     * Any type other than NO_DATA_TYPE or COACH falls through to the school layout, which matches
     * the else branch in newPresenter.
     */
    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return when {
            viewType == NO_DATA_TYPE -> CommonNoDataView.newInstance(parent)
            viewType == COACH -> InquirySuccessCoachView.newInstance(parent)
            else -> InquirySuccessSchoolView.newInstance(parent)
        }
    }

    override fun newPresenter(view: View, itemViewType: Int): BasePresenter2<*, *> {
        return when {
            itemViewType == NO_DATA_TYPE -> EmptyPresenter(view as BaseView)
            itemViewType == COACH -> InquirySuccessCoachPresenter(view as InquirySuccessCoachView)
            else -> InquirySuccessSchoolPresenter(view as InquirySuccessSchoolView)
        }
    }
}
