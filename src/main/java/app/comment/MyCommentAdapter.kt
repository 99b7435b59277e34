/*
 * Builds the comment list rows: each row gets a new MyCommentItemView, and the row's presenter
 * casts its view back to MyCommentItemView, so both methods must keep producing matching types
 * whatever the viewType.
 */
package app.comment

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.comment.view.MyCommentItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import app.school2.MyCommentItemPresenter
import adapter.BaseItemAdapter

class MyCommentAdapter : BaseItemAdapter<CommentItemData>() {

    override

    fun newView(parent: ViewGroup, viewType: Int): BaseView =
        MyCommentItemView.newInstance(parent)

    override

    fun newPresenter(view: View, viewType: Int): BasePresenter2<*, *> =
        MyCommentItemPresenter(view as MyCommentItemView)
}
