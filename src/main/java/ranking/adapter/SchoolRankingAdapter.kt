/*
 * Lets each school item's type choose its row: type 1 gets a CommonEndView with
 * CommonEndPresenter, and any other type gets a SchoolRankingItemView with
 * SchoolRankingItemPresenter. The two factory methods must stay in step, since the presenter
 * branch casts its view to SchoolRankingItemView.
 */
package ranking.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import app.presenter.SchoolRankingItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.CommonEndPresenter
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolRankingItemView
import cn.callalin.android.mars.student.ui.mvp.view.CommonEndView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.BaseListAdapter

class SchoolRankingAdapter : BaseListAdapter<SchoolListItemModel>() {

    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    @SuppressLint("SwitchIntDef")
    override fun newPresenter(baseView: BaseView?, model: Int): BasePresenter2<*, *> {
        when (model) {
            1 -> {
                return CommonEndPresenter(baseView)
            }
            else -> {
                return SchoolRankingItemPresenter(baseView as SchoolRankingItemView)
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return when (viewType) {
            1 -> CommonEndView.inflateFromParent(parent)
            else -> SchoolRankingItemView.inflateWithParent(parent)
        }
    }
}
