/*
 * Builds rows for a search result list of RankFirstModel items in two kinds. getItemViewType
 * reduces each item's typeCode to ACTIVITY or OTHER, and newView and newPresenter then pick the
 * matching view and presenter from that same value, so the casts in newPresenter depend on both
 * methods sharing one mapping.
 */
package app.school

import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.RankFirstItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.presenter.RankFirstPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SearchActivityItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class SearchAdapter : BaseItemClickHolder<RankFirstModel>(){

    val ACTIVITY = 0
    val OTHER = 1

    override fun getItemViewType(position: Int): Int {
        var type = ACTIVITY
        (data[position] as RankFirstModel).apply {
            type = typeCode
        }
        // Only typeCode 0 gives ACTIVITY; any other code, such as 3, collapses to OTHER (1).
        return if(type==0) ACTIVITY else OTHER
    }

    override fun newView(parent: ViewGroup, type: Int): BaseView {

        return if(type==ACTIVITY) SearchActivityItemView.inflate(parent) else SearchContentItemView.newInstance(parent)
    }

    override fun newPresenter(baseView: BaseView, type: Int): BasePresenter2<*, *> {

        return if(type==ACTIVITY) RankFirstPresenter(baseView as SearchActivityItemView)
                else {
                    RankFirstItemPresenter(baseView as SearchContentItemView).apply {
                        // Only content rows receive the adapter's item click listener.
                        itemListener = itemClickListener
                    }
                }
    }
}
