/*
 * Puts a KnowledgeStyleModel's title into a KnowledgeTitleView's title TextView, and no other
 * field of the model is used here.
 */
package com.quarador.jiakao.android.practice.knowledge.presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel
import com.quarador.jiakao.android.practice.knowledge.view.KnowledgeTitleView

/**
 * Shows a knowledge card's title.
 */
class KnowledgeTitlePresenter(view: KnowledgeTitleView) : BasePresenter2<KnowledgeTitleView, KnowledgeStyleModel>(view) {

    override fun bind(model: KnowledgeStyleModel) {
        bindKnowledgeModel(model)
    }

    /**
     * Can be called without bind, and a null title leaves the TextView empty.
     */
    fun bindKnowledgeModel(model: KnowledgeStyleModel) {
        view.title.text = model.title
    }
}
