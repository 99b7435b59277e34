/*
 * Shows a "did you mean" grid of ranked schools taken from a `WantFindSchoolModel`. A tap is
 * forwarded to `itemListener` and then recorded as a statistics event carrying the school's
 * `typeCode`. Unlike the other search sections, the adapter receives the model's own list on each
 * render instead of a presenter-owned list.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.support.v7.widget.GridLayoutManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.WantFindSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import app.school.SearchAdapter
import java.util.HashMap

class WantFindSchoolPresenter(view: SearchContentView) : BasePresenter2<SearchContentView, BaseModel>(view) {

    val adapter = SearchAdapter()
    var itemListener: ItemClickListener<RankFirstModel>? = null

    init {
        view.tvTitle.text = "您是不是要找"
        view.recyclerView.layoutManager = GridLayoutManager(view.context, 3)
        // The adapter is attached before it has any data; data only arrives through `renderModel`.
        view.recyclerView.adapter = adapter
    }

    /**
     * The cast accepts null, so a null model is allowed and changes nothing.
     */
    override fun bind(model: BaseModel?) = renderModel(model as WantFindSchoolModel?)

    fun renderModel(model: WantFindSchoolModel?) {

        model?.let {
            val list = it.rankFirstModelList
            // A null or empty `rankFirstModelList` keeps whatever data and listener the adapter
            // already had.
            if (CollectionUtils.isNotEmpty(list)) {
                adapter.data = list
                adapter.setOnItemClickListener(object : ItemClickListener<RankFirstModel> {
                    override fun onItemClick(model: RankFirstModel) {
                        // The outer listener runs first, then the event is logged with the
                        // school's `typeCode` under the key "str1".
                        itemListener?.onItemClick(model)

                        val params: MutableMap<String, Any> = HashMap()
                        params.put("str1", model.typeCode)
                        EventStatistics.recordEventWithCommon("jiaxiao201605", "搜索-推荐驾校", params)
                    }
                })
            }
        }
    }
}
