/*
 * Supplies the label grid items, pairing each InquiryBItemView made from the parent with an
 * InquiryBItemPresenter; viewType is ignored, so every item gets the same view and presenter.
 */
package app.inquiry.adapter

import android.view.ViewGroup

import inquiry.ui.InquiryBItemPresenter

import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquiryBItemView
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class InquiryBAdapter : BaseItemClickHolder<InquiryBLabelModel>() {

    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *> {
        // The cast holds only because newView below always returns an InquiryBItemView.
        return InquiryBItemPresenter(baseView as InquiryBItemView)
    }

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return InquiryBItemView.newInstance(parent)
    }

}
