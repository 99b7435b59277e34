/*
 * Fills one row comparing two schools' courses, each side showing a course name and a price
 * prefixed with the yuan sign. A side whose course is missing is hidden, and the final row is
 * shortened.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import android.widget.TextView
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.mars.student.refactor.business.school.model.Course
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailCourseItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class SchoolPkDetailCoursePresenter(view: SchoolPkDetailCourseItemView) : BasePresenter2<SchoolPkDetailCourseItemView, BaseModel>(view) {
    fun bindCourses(model: SchoolPkDetailModel?) {
        if (model != null) {
            bindCourseRow(view.tv1, view.tv1Price, model.course1)
            bindCourseRow(view.tv2, view.tv2Price, model.course2)
            // The last row is fixed at 33dp converted to pixels, the same last-row height the
            // comment row presenter uses.
            if (model.isLast) {
                view.layoutParams.height = DimenUtils.dip2px(33f)
            }
        }
    }

    private fun bindCourseRow(tv: TextView, tvPrice: TextView, course: Course?) {
        // With a null course both TextViews of that side are hidden rather than left blank;
        // otherwise a price of 3800 shows as "￥3800".
        if (course == null) {
            tv.visibility = View.GONE
            tvPrice.visibility = View.GONE
        } else {
            tv.text = course.name
            tvPrice.text = "￥" + course.price
        }
    }

    override fun bind(model: BaseModel?) {
        bindCourses(model as SchoolPkDetailModel?)
    }
}
