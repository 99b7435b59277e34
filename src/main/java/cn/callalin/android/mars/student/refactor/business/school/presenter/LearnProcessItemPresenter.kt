/*
 * Binds one step of the learning process: its number, title and content, and whether the line to
 * the next step shows.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.school.model.LearnProcessModel
import cn.callalin.android.mars.student.refactor.business.school.view.LearnProcessItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * 学车流程-单个步骤：order, title and content; the connecting line is left out after the last step.
 */
class LearnProcessItemPresenter(view: LearnProcessItemView) : BasePresenter2<LearnProcessItemView, LearnProcessModel>(view) {

    override fun bind(model: LearnProcessModel?) {
        // A null model leaves the row as it was.
        model ?: return
        view.tvOrder.text = model.order.toString()
        view.tvTitle.text = model.title
        view.tvContent.text = model.content
        // Hidden with GONE rather than INVISIBLE, so the last step takes up no space for the line.
        view.line.visibility = if (model.isLast) View.GONE else View.VISIBLE
    }
}
