/*
 * Binds one marketing activity row: the icon, the privilege text, an optional remaining-days label
 * and a tap handler. A tap either asks for login or opens the activity web page, then logs a
 * statistics event. The event label depends on coachMode, which is set by the two-argument
 * constructor or by setCoachMode.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.apply.model.MarketingActivityListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import util.AccountHelper

class ListFavourableItemPresenter(view: ListFavourableItemView) : BasePresenter2<ListFavourableItemView, BaseModel>(view) {
    private var coachMode = false

    constructor(view: ListFavourableItemView, isCoach: Boolean) : this(view) {
        coachMode = isCoach
        this.view = view
    }

    override fun bind(model: BaseModel?) {
        bindActivity(model as MarketingActivityListModel?)
    }

    fun setCoachMode(coachMode: Boolean) {
        this.coachMode = coachMode
    }

    fun getCoachMode(): Boolean {
        return coachMode
    }

    fun bindActivity(model: MarketingActivityListModel?) {
        if (null == model)
            return
        view.iv.loadImage(model.icon, -1)
        view.tv.text = model.activityPrivilege

        // The row is made visible each time a non-null model is bound.
        view.visibility = View.VISIBLE

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val accountManager = AccountManager.getInstance()
                val user = accountManager.getCurrentUser()
                // Login is required only when the activity demands it and no user is signed in.
                // Otherwise the page opens even for a guest, with activityId appended to the
                // address.
                if (model.isMustLogin && user == null) {
                    AccountHelper.showLoginForView(view, model.name)
                } else {
                    val extra = HtmlExtra.Builder()
                            .setTitle(model.name)
                            .setUrl("https://share.example/activity/jiakaobaodian-discount?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-discount&placeKey=jiakaobaodian-discount&activityId="
                                    + model.activityId)
                            .build()
                    WebPageLauncher.launch(view.context, extra)
                }
                // The event is logged on both paths, including when only the login prompt was
                // shown. In coach mode the activity name goes into the label.
                if (getCoachMode()) {
                    EventStatistics.onEvent("jiaxiao201605", "活动抢购-${model.name}-教练排行")
                } else {
                    EventStatistics.onEvent("jiaxiao201605", "活动抢购-活动详情-报名首页")
                }
            }
        })

        // The label shows only when remainingDay is non-empty and isShowRemainingDay is set.
        // INVISIBLE, unlike GONE, keeps the label's space in the layout.
        if (!cn.callalin.android.core.utils.StringUtils.isEmpty(model.remainingDay) && model.isShowRemainingDay) {
            view.tvRemainingTime.visibility = View.VISIBLE
            view.tvRemainingTime.text = model.remainingDay
        } else {
            view.tvRemainingTime.visibility = View.INVISIBLE
        }
    }
}
