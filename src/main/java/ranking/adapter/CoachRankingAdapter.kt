/*
 * Lets each item's type choose its row: type 16 gets a CommonEndView driven by CommonEndPresenter,
 * and any other type gets a CoachRankingItemView driven by CoachRankingPresenter. newView and
 * newPresenter must agree on this split, because the presenter branch casts the view it receives
 * to CoachRankingItemView.
 */
package ranking.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import app.presenter.CoachRankingPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.CommonEndPresenter
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.student.ui.mvp.view.CommonEndView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.BaseListAdapter

class CoachRankingAdapter : BaseListAdapter<BaseListModel>() {

    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    @SuppressLint("SwitchIntDef")
    override fun newPresenter(view: BaseView?, viewType: Int): BasePresenter2<*, *> {
        when (viewType) {
            16 -> {
                return CommonEndPresenter(view)
            }
            else -> {
                // The cast holds only for views made by newView for the same non-16 type; any
                // other view throws ClassCastException.
                return CoachRankingPresenter(view as CoachRankingItemView, "")
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return when (viewType) {
            16 -> CommonEndView.inflateFromParent(parent)
            else -> CoachRankingItemView.newInstance(parent)
        }
    }
}
