/*
 * Binds a label model to a selectable item view: bind casts the generic model and passes it to
 * bindLabel, which shows the label text and selection and sets a click listener that keeps the
 * view and the model selection in step.
 */
package inquiry.ui

import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryBLabelModel
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquiryBItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class InquiryBItemPresenter constructor(view: InquiryBItemView) : BasePresenter2<InquiryBItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // A non-null model of another type throws ClassCastException here.
        bindLabel(model as InquiryBLabelModel?)

    }

    fun bindLabel(labelModel: InquiryBLabelModel?) {
        // If either value is null, the view keeps its previous text, selection and listener.
        if (labelModel != null && labelModel.inquiryBLabel != null ) {
            val txt = labelModel.inquiryBLabel.desc

            view.tv.text = txt
            view.isSelected = labelModel.isSelected
            // Clicking toggles both the view state and the model state
            view.setOnClickListener {
                view.isSelected = !view.isSelected
                labelModel.isSelected = !labelModel.isSelected
            }
        }
    }
}
