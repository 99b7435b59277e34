/*
 * Builds the view and presenter for each row of a rank list from the row model's rankType. Type 1
 * gets an empty-list view and no presenter, type 2 gets a tail view with its presenter, and any
 * other value gets a rank item view with its presenter. The casts in newPresenter assume the view
 * was built by newView for the same type.
 */
package rank.adapter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.record_rank.model.RankBaseModel
import com.quarador.jiakao.android.record_rank.view.ExamRankItemView
import com.quarador.jiakao.android.record_rank.view.ExamRankTailView
import com.quarador.jiakao.android.record_rank.view.ListEmptyView
import listadapter.BaseListAdapter
import rank.header.presenter.ExamRankItemPresenter
import rank.header.presenter.ExamRankTailPresenter
import android.view.ViewGroup

class RankListAdapter : BaseListAdapter<RankBaseModel>() {

    // 1：空列表视图，2：尾部视图，其余为排名条目
    override fun newView(parent: ViewGroup?, viewType: Int): BaseView {
        return when (viewType) {
            1 -> ListEmptyView.newInstance(parent)
            2 -> ExamRankTailView.newInstance(parent)
            else -> ExamRankItemView.newInstance(parent)
        }
    }

    override fun newPresenter(view: BaseView?, viewType: Int): BasePresenter2<*, *>? {
        return when (viewType) {
            // The empty view is left without a presenter, so nothing binds data to it.
            1 -> null
            2 -> ExamRankTailPresenter(view as ExamRankTailView)
            else -> ExamRankItemPresenter(view as ExamRankItemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).rankType
    }
}
