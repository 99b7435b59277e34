/*
 * Wires the ranking header's filter row to the shared SelectModel. bind installs an item-select
 * listener on llSelect once a non-null list model arrives. Each selection logs a statistic and
 * rebuilds the favor and the market activity type list from whichever children are selected. It
 * then calls the optional click listener so the owner can react to the new filter.
 */
package app.presenter

import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingTopView
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import cn.callalin.android.mars.student.ui.select.OnItemSelectListener
import cn.callalin.android.mars.student.ui.select.SelectItemEvent
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics

/**
 * 教练排行榜顶部筛选条目的presenter
 */
class CoachRankingTopPresenter(
        view: CoachRankingTopView,
        private val selectModel: SelectModel,
        private val onClickListener: View.OnClickListener?)
    : BasePresenter2<CoachRankingTopView, BaseModel>(view) {

    /**
     * Child i of llSelect, for i from 1 to 3, maps to entry i - 1 of this array; child 0 is
     * handled separately as the favor toggle.
     */
    private val marketActivityTypes = arrayOf(
            SelectModel.MarketActivityType.MFSX,
            SelectModel.MarketActivityType.XSTH,
            SelectModel.MarketActivityType.QWZP)
    // 先默认值是由默认的selectModel决定
    var favor = selectModel.favor

    override fun bind(model: BaseModel) {
        val baseListModel = model as BaseListModel?
        bindSelectListener(baseListModel)
    }

    fun bindSelectListener(model: BaseListModel?) {
        if (model == null) return
        view.llSelect.setOnItemSelectListener(object : OnItemSelectListener {
            override fun onItemSelected(selectViewModel: SelectItemEvent) {
                notifySelectChanged(selectViewModel)
            }
        })
    }

    private fun notifySelectChanged(e: SelectItemEvent) {
        val tv = e.view
        if (tv is TextView) {
            EventStatistics.recordEvent("jiaxiao201605",
                    TextFormatUtils.formatLocalized("筛选-%s-教练排行", tv.text.toString()))
        }

        // Reset on every selection, so deselecting child 0 drops NEAR instead of keeping it from
        // an earlier pass.
        selectModel.setFavor(favor)

        val marketActivityTypeList: MutableList<SelectModel.MarketActivityType> = ArrayList()
        val llSelect = view.llSelect
        val count = llSelect.getChildCount()

        // Example: with four children and children 0 and 2 selected, favor becomes NEAR and the
        // list holds XSTH. A fifth child fails the range check and is ignored. With no children
        // the range is empty and the list ends up empty.
        for (i: Int in 0..count -1) {
            val child = view.llSelect.getChildAt(i)
            if (child.isSelected) {
                if (i == 0) {
                    selectModel.setFavor(SelectModel.Favor.NEAR)
                } else if (i - 1 in 0..marketActivityTypes.size - 1) {
                    marketActivityTypeList.add(marketActivityTypes[i - 1])
                }
            }
        }
        // Set even when empty, so a type that was deselected is dropped from the model.
        selectModel.setMarketActivityTypes(marketActivityTypeList)
        onClickListener?.onClick(view)
    }
}
