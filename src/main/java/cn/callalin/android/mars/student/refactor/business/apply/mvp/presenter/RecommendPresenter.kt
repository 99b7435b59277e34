/*
 * Shows a fixed "recommended for you" grid of five search shortcuts. The adapter reads the
 * presenter's own list. `bind` ignores its model and rebuilds the same five entries each time.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.school.SearchRecommendAdapter

class RecommendPresenter(view: SearchContentView) : BasePresenter2<SearchContentView, BaseModel>(view) {

    var adapter: SearchRecommendAdapter = SearchRecommendAdapter()
    var list: ArrayList<SearchRecommendModel> = arrayListOf()

    init {
        view.tvTitle.text = "为您推荐"
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        adapter.data = list
        view.recyclerView.adapter = adapter
    }

    /**
     * The model argument is never read, so any value, including null, produces the same five
     * items.
     */
    override fun bind(model: BaseModel?) {
        // Clearing before `addAll` keeps repeated binds at five items instead of accumulating
        // duplicates.
        list.clear()

        // Only the first entry is flagged `isNear`, and it alone carries code -1. The others use
        // codes 0 to 3, which `SearchRecommendItemPresenter` maps to its click events.
        val model1 = SearchRecommendModel().apply { desc = "距离近的驾校"; isNear = true; code = -1 }
        val model2 = SearchRecommendModel().apply { desc = "口碑好的驾校"; code = 0 }
        val model3 = SearchRecommendModel().apply { desc = "规模大的驾校"; code = 1 }
        val model4 = SearchRecommendModel().apply { desc = "拿本快的驾校"; code = 2 }
        val model5 = SearchRecommendModel().apply { desc = "有接送的驾校"; code = 3 }
        list.addAll(listOf(model1, model2, model3, model4, model5))
        adapter.notifyDataSetChanged()

    }
}
