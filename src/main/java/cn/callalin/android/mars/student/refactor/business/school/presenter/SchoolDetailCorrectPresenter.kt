/*
 * Turns the correction entry on a school's detail page into a button. A tap records an event and
 * then runs whatever action the page gave through setCorrectAction.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailCorrectView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * 驾校详情-纠错入口：a tap runs the page's correction action (the correction menu).
 */
class SchoolDetailCorrectPresenter(view: SchoolDetailCorrectView) : BasePresenter2<SchoolDetailCorrectView, JiaXiaoDetail>(view) {
    /**
     * Read when the tap happens, not at bind time, so the action can be set before or after
     * binding.
     */
    private var correctAction: (() -> Unit)? = null

    fun setCorrectAction(action: () -> Unit) {
        correctAction = action
    }

    override fun bind(model: JiaXiaoDetail?) {
        bindDetail(model)
    }

    fun bindDetail(detail: JiaXiaoDetail?) {
        // A null detail leaves the view without a click listener.
        detail ?: return
        view.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "纠错-驾校详情页")
            // If no action has been set, a tap only records the event.
            correctAction?.invoke()
        }
    }
}
