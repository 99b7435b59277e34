/*
 * Fills up to two activity slots from a market activity list, and hides the whole view when the
 * list is empty or its first entry has no background URL. updateView decides visibility and pairs
 * slots with entries by index. bindItem then sets each slot's text and image, plus a click handler
 * that logs an event before routing to the entry's action URL.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.booking.EventStatistics
import cn.callalin.android.core.activity.ActivityRouter
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.MarketActivityItemView
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.NormalMarketActivityView
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class NormalMarketActivityPresenter(view: NormalMarketActivityView)
    : BasePresenter<NormalMarketActivityView, MarketActivityModel>(view) {
    /**
     * The order here decides which entry each slot shows: activity1 takes the first list entry and
     * activity2 the second.
     */
    private val itemViews: Array<MarketActivityItemView> = arrayOf(view.activity1, view.activity2)

    override fun bind(model: MarketActivityModel?) {
        updateView(model)
    }

    fun updateView(model: MarketActivityModel?) {
        if (model == null || CollectionUtils.isEmpty(model.marketActivityList)) {
            view.visibility = View.GONE
            return
        }

        val dataSource = model.marketActivityList
        if (dataSource == null) {
            return  // 数据为Null，不用管了
        }

        // Only the first entry's background URL decides visibility.
        if (StringUtils.isEmpty(dataSource[0].backgroundUrl)) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE

        // Binds min(slots, entries) pairs. With three entries only the first two show. With one
        // entry only activity1 is set, and activity2 keeps whatever it showed before.
        val indexRange = 0.until(Math.min(itemViews.size, dataSource.size))
        indexRange.forEach {
            val itemView = itemViews[it]
            val bean = dataSource[it]
            bindItem(itemView, bean)
        }
    }

    private fun bindItem(itemView: MarketActivityItemView,
                         bean: MarketActivityModel.MarketActivityListBean) {
        itemView.tv.text = bean.activityPrivilegeInfo
        itemView.ivBg.loadImage(bean.backgroundUrl, -1)
        // The action URL is read when the item is bound, while activityTypeDesc below is read when
        // the click happens.
        val actionUrl = bean.actionUrl
        itemView.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The event label puts the entry's activityTypeDesc into a fixed template, so each
                // activity type is counted separately. The event is recorded before navigation
                // starts.
                EventStatistics.recordEvent("jiaxiao201605",
                        TextFormatUtils.formatLocalized("活动抢购-%s-报名首页", bean.activityTypeDesc))
                ActivityRouter.navigate(actionUrl)
            }
        })
    }
}
