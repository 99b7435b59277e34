/*
 * Binds one question and its choice rows, keeping the chosen index in the model so that a rebound
 * row shows the same choice. Each tap writes its index back to the model and redraws the
 * selection.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.QuestionModel
import cn.callalin.android.mars.student.ui.mvp.view.ResearchItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * One survey question: its number and text, and the 否 / 是 choices; a tap marks that choice and
 * keeps it in the model.
 */
class ResearchItemPresenter(view: ResearchItemView) : BasePresenter2<ResearchItemView, QuestionModel>(view) {

    override fun bind(model: QuestionModel?) {
        model ?: return
        view.tvNum.text = "${model.num}."
        view.tvTitle.text = model.question
        showChoice(model.selectIndex)
        // Listeners are replaced on every bind, so a recycled row writes to its current model and
        // not an earlier one.
        for (i in view.relativeLayouts.indices) {
            view.relativeLayouts[i].setOnClickListener {
                model.selectIndex = i
                showChoice(i)
            }
        }
    }

    private fun showChoice(selectIndex: Int) {
        for (i in view.relativeLayouts.indices) {
            // An index that matches no row leaves every row and text unselected.
            view.relativeLayouts[i].isSelected = i == selectIndex
            view.textViews[i].isSelected = i == selectIndex
        }
    }
}
