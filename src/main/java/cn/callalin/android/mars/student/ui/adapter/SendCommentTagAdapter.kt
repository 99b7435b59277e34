/*
 * Builds list items for TagStat entries. Each row is a SendCommentTagItemView driven by a
 * SendCommentTagPresenter, and taps reach the adapter's itemClickListener through that presenter.
 */
package cn.callalin.android.mars.student.ui.adapter

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat
import cn.callalin.android.mars.student.ui.base.BaseItemClickHolder
import cn.callalin.android.mars.student.ui.mvp.presenter.SendCommentTagPresenter
import cn.callalin.android.mars.student.ui.mvp.view.SendCommentTagItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

class SendCommentTagAdapter : BaseItemClickHolder<TagStat>() {

    override fun newPresenter(baseView: BaseView, viewType: Int): BasePresenter2<*, *> {
        var presenter = SendCommentTagPresenter(baseView as SendCommentTagItemView)
        // Each presenter gets the listener value current at the time it is created. The listener
        // must therefore be set on the adapter before rows are built, or those rows will not
        // receive it.
        presenter.setItemClickListener(itemClickListener)
        return presenter
    }

    override fun newView(parent: ViewGroup, viewType: Int): BaseView =
            SendCommentTagItemView.inflateFromParent(parent)

}
