/*
 * Shows a block of three market activities, each with a background image and privilege text, and
 * opens that activity's page when it is tapped. updateView hides the whole view unless the list
 * has exactly three entries and the first one has a background URL. Otherwise it fills each item
 * view in order.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.Normal3MarketActivityView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class Normal3MarketActivityPresenter(view: Normal3MarketActivityView) :
    BasePresenter<Normal3MarketActivityView, MarketActivityModel>(view) {

    override fun bind(model: MarketActivityModel?) {
        updateView(model)
    }

    fun updateView(model: MarketActivityModel?) {
        if (model == null) {
            view.visibility = View.GONE
            return
        }
        val marketActivityList = model.marketActivityList
        if (marketActivityList == null) {
            view.visibility = View.GONE
            return
        }
        // Exactly three entries are needed: with two or four the block is hidden rather than
        // partly filled.
        if (marketActivityList.size != 3) {
            view.visibility = View.GONE
            return
        }
        // Only the first entry's background is checked, so a blank URL on a later entry is still
        // loaded.
        if (StringUtils.isEmpty(marketActivityList[0].backgroundUrl)) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        val itemViews = view.itemViews
        var i = 0
        var j = 0
        // i and j advance together, so item view 0 gets entry 0, view 1 gets entry 1, and so on.
        while (i < itemViews.size) {
            val itemView = itemViews[i]
            val bean = marketActivityList[j]
            itemView.ivBack.loadImage(bean.backgroundUrl, -1)
            itemView.tv.text = bean.activityPrivilegeInfo
            // The listener captures this pass's bean, so each item opens its own actionUrl using
            // the view's context.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    WebPageLauncher.open(view.context, bean.actionUrl)
                }
            })
            i++
            j++
        }
    }

}
