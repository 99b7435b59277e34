/*
 * Binds one tag's name and picked state, and forwards taps on the whole item to the listener set
 * on the presenter.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.ui.base.ItemClickListener
import cn.callalin.android.mars.student.ui.mvp.view.SendCommentTagItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * One tag of the write-comment form: its name, shown picked or not; a tap goes to the listener.
 */
class SendCommentTagPresenter(view: SendCommentTagItemView) : BasePresenter2<SendCommentTagItemView, TagStat>(view) {

    private var itemClickListener: ItemClickListener<TagStat>? = null

    fun setItemClickListener(itemClickListener: ItemClickListener<TagStat>?) {
        this.itemClickListener = itemClickListener
    }

    override fun bind(model: TagStat?) {
        model ?: return
        view.tv.text = model.cname
        view.tv.isSelected = model.isSelected
        // The listener is read when the tap happens, so one set after bind still gets it; with
        // none set, the tap does nothing.
        view.setOnClickListener {
            itemClickListener?.onItemClick(model)
        }
    }
}
