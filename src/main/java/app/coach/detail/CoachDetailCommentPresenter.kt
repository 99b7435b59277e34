/*
 * Fills the comment section from the PageModuleData given at construction; the bound
 * CoachDetailModel is only a guard and the argument passed to the all-comments page.
 */
package app.coach.detail

import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.CommentView
import cn.callalin.android.mars.student.ui.activity.CommentListActivity
import cn.callalin.android.mars.student.ui.mvp.presenter.MarsStudentCommentListItemPresenter
import cn.callalin.android.mars.student.ui.mvp.view.MarsStudentCommentListItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * The coach detail page's comment section: the count, the first page of comments and the entry to
 * all of them.
 */
class CoachDetailCommentPresenter(view: CommentView, private val pageModuleData: PageModuleData<CommentItemData>)
    : BasePresenter2<CommentView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        fillCommentView(model)
    }

    fun fillCommentView(model: CoachDetailModel?) {
        // A null model leaves the whole section as it was before the call.
        if (model == null) return
        // Falls back to the number of comments held when there is no paging: with no paging and 3
        // comments, the header reads 学员点评(3).
        val total = pageModuleData.paging?.total ?: pageModuleData.data.size
        view.commentCount.text = "学员点评($total)"
        // Cleared first, so binding again replaces the comment rows instead of adding a second
        // set.
        view.commentLayout.removeAllViews()
        for (item in pageModuleData.data) {
            val itemView = MarsStudentCommentListItemView.inflateFromParent(view.commentLayout)
            MarsStudentCommentListItemPresenter(itemView).bind(item)
            view.commentLayout.addView(itemView)
        }
        view.tvLookMore.text = "查看全部${total}条点评"
        view.moreEntrance.setOnClickListener { CommentListActivity.launch(view.context, model) }
    }
}
