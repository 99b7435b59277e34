/*
 * Lists the school's story items and takes each row's view type from the model's own type field: a
 * model whose type is TYPE_END becomes the end view, and any other value becomes a story item
 * bound by a StoryItemPresenter.
 */
package app.adapter.school

import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.school.model.StoryItemModel
import cn.callalin.android.mars.student.refactor.business.school.presenter.StoryItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryEndView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.BaseListAdapter

/**
 * 品牌故事：story items, then the end mark (type 1), which shows no data.
 */
class SchoolStoryAdapter : BaseListAdapter<StoryItemModel>() {

    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    override fun newView(parent: ViewGroup, viewType: Int): BaseView {
        return if (viewType == TYPE_END) SchoolStoryEndView.inflate(parent) else SchoolStoryItemView.inflate(parent)
    }

    /**
     * The end view gets no presenter, so the cast to SchoolStoryItemView is reached only for item
     * rows.
     */
    override fun newPresenter(view: BaseView, viewType: Int): BasePresenter2<*, *>? {
        return if (viewType == TYPE_END) null else StoryItemPresenter(view as SchoolStoryItemView)
    }

    companion object {
        /**
         * Must equal the type value that the models carry for the end row, or that row is drawn as
         * a story item.
         */
        const val TYPE_END = 1
    }
}
