/*
 * Binds the analysis list by setting its two heading texts and then handing the tag rows to a
 * fresh adapter on the view's list. The nested adapter inflates one item view per row and pairs it
 * with a TagItemPresenter, which binds each TagItemModel.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.presenter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.paid_vip.vip_guide.model.AnalyseListModel
import com.quarador.jiakao.android.paid_vip.vip_guide.model.TagItemModel
import com.quarador.jiakao.android.paid_vip.vip_guide.view.AnalysePassRateListItemView
import com.quarador.jiakao.android.paid_vip.vip_guide.view.AnalysePassRateListView
import adapter.BaseItemAdapter

class AnalyseListPresenter(view: AnalysePassRateListView?) : BasePresenter2<AnalysePassRateListView, AnalyseListModel>(view) {

    override fun bind(model: AnalyseListModel?) {
        bindList(model)
    }

    fun bindList(model: AnalyseListModel?) {
        // A null model leaves the view as it was last bound.
        model ?: return
        view.leftIndex.text = model.title
        view.rightIndex.text = model.subTitle

        // A new adapter is built on every bind and replaces any earlier one on the list.
        var itemAdapter = TagItemAdapter()
        itemAdapter.setData(model.tagList)
        view.listView.adapter = itemAdapter
    }

    /**
     * The row type is ignored, so every row uses the same view and presenter.
     */
    class TagItemAdapter : BaseItemAdapter<TagItemModel>() {
        override fun newPresenter(view: View?, type: Int): BasePresenter2<*, TagItemModel> {
            return TagItemPresenter(view as AnalysePassRateListItemView?)
        }

        override fun newView(parent: ViewGroup?, type: Int): AnalysePassRateListItemView {
            return AnalysePassRateListItemView.inflate(parent)
        }
    }
}
