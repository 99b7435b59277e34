/*
 * Backs a list of SpecificKnowledgeModel items. newView creates a SpecificKnowledgeItemView for
 * every row and newPresenter pairs it with a SpecificKnowledgePresenter, ignoring the view type.
 */
package app.specific.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import adapter.BaseItemAdapter

import app.specific.presenter.SpecificKnowledgePresenter

import com.quarador.jiakao.android.practice.specific_practice.model.SpecificKnowledgeModel
import com.quarador.jiakao.android.practice.specific_practice.view.SpecificKnowledgeItemView

class SpecificKnowledgeAdapter : BaseItemAdapter<SpecificKnowledgeModel>() {

    override fun newPresenter(view: View?, type: Int): BasePresenter2<*, *> {
        // The cast relies on the view having come from newView below.
        return SpecificKnowledgePresenter(view as SpecificKnowledgeItemView)
    }

    override fun newView(parent: ViewGroup?, viewType: Int): BaseView {
        return SpecificKnowledgeItemView.newInstance(parent)
    }
}
