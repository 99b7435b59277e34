/*
 * Gives the school detail page's "ask a question" text a click that opens the question publishing
 * page and records a statistics event. The click is attached only when a school detail is bound.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View

import cn.callalin.android.core.activity.UrlNavigator
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaAskView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import app.booking.EventStatistics

/**
 * 驾校详情-问答栏目-我要提问
 */
class SchoolDetailWendaAskPresenter(view: SchoolDetailWendaAskView) : BasePresenter2<SchoolDetailWendaAskView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // A non-null model that is not a JiaXiaoDetail throws ClassCastException here.
        bindAsk(model as JiaXiaoDetail?)
    }

    fun bindAsk(detail: JiaXiaoDetail?) {
        // With a null detail no listener is set, and any listener already on tvAsk stays.
        detail?.let {
            view.tvAsk.setOnClickListener(AskClickListener)
        }
    }

    /**
     * A single stateless instance serves every presenter, so it holds no reference to any view.
     */
    private object AskClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            val url = "http://community.nav.example/topic/publish?topicType=105"
            UrlNavigator.navigate(url)
            EventStatistics.recordEvent("jiaxiao201605", "驾校问答-我要提问-驾校详情页")
        }
    }
}
