/*
 * Binds a school detail to an EnterView. When a detail is present, it sets a fixed title and gives
 * the enter control a click handler that logs a statistics event and opens a web page built for
 * the detail's city. The bottom margin is reset on every bind, even for a null detail.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.ViewGroup
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.WebViewUtils
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.mars.student.refactor.business.school.view.EnterView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics

class EnterPresenter(view: EnterView) : BasePresenter2< EnterView, JiaXiaoDetail >(view) {

    override fun bind(model: JiaXiaoDetail?) {
        this.applyDetail(model)
    }

    fun applyDetail(detail: JiaXiaoDetail?) {
        if ( detail != null ) {
            setupEnterView(detail)
        }
        // This runs outside the null check, so the 10dp bottom margin is applied even when no
        // detail is bound. The cast requires the parent to supply margin layout params, or it
        // throws ClassCastException.
        var params = view.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.bottomMargin = DimenUtils.dip2px(10F)
        view.setLayoutParams(params)
    }

    private fun setupEnterView(detail: JiaXiaoDetail) {
        view.titleTv.text = "我是驾校，入驻宝典提升口碑"
        view.enter.setOnClickListener {
            // The event label depends on whether the detail is the user's own school. Both
            // branches use the same event id.
            if (detail.isMyJiaXiao) {
                EventStatistics.recordEvent("jiaxiao201605", "引导驾校入驻-我的驾校详情页")
            } else {
                EventStatistics.recordEvent("jiaxiao201605", "引导驾校入驻-驾校详情页")
            }
            // The city code is read when the click happens, from the detail captured at bind time.
            val extra = HtmlExtra.Builder()
                    .setUrl("http://share.example/activity.example/jiakaobaodian-ruzhu?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu&cityCode=${detail.getCityCode()}")
                    .build()
            WebViewUtils.openHtml(view.context, extra)
        }
    }

}
