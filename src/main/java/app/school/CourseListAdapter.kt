/*
 * Binds course rows: newView inflates an ApplyListInfoClassView, and newPresenter wraps that view
 * in a CourseItemPresenter.
 */
package app.school

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.CourseItemPresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListInfoClassView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import adapter.BaseItemAdapter

/**
 * Rows of a school's or coach's course list: every row is a course item.
 */
class CourseListAdapter : BaseItemAdapter<ListCourseModel.CourseItemModel>() {
    override fun newPresenter(view: View, type: Int): BasePresenter2<*, *> {
        // The type argument is ignored in both methods, so this cast expects the view that newView
        // made, for every row.
        return CourseItemPresenter(view as ApplyListInfoClassView)
    }

    override fun newView(parent: ViewGroup, type: Int): BaseView {
        return ApplyListInfoClassView.inflate(parent)
    }
}
