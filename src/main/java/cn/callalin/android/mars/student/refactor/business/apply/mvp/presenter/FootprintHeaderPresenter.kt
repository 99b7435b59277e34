/*
 * Sets up the footprint list header so that its comparison button logs an event and opens the
 * school comparison screen.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import app.booking.EventStatistics
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FootprintHeaderView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class FootprintHeaderPresenter(view: FootprintHeaderView) : BasePresenter2<FootprintHeaderView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        bindList(model as BaseListModel?)
    }

    fun bindList(model: BaseListModel?) {
        // The model's contents are never read. A null model only means that no click listener is
        // attached to tvPk.
        if (model == null) return

        view.tvPk.setOnClickListener {
            EventStatistics.onEvent("jiaxiao201605", "驾校对比-驾校比一比-足迹")
            SchoolPkActivity.launch(view.context)
        }
    }
}
