/*
 * Binds one booking to its row and wires the row's cancel button to the callback given by the
 * owning list.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.view.View
import cn.callalin.android.mars.student.refactor.business.course.model.BookingResultModel
import cn.callalin.android.mars.student.refactor.business.course.view.MyBookingCourseItemView
import cn.callalin.android.mars.student.refactor.common.utils.appendCoachSuffix
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * 我的约课一行：教练和科目、上课时间、状态；可取消的显示取消按钮。
 */
class MyBookingCoursePresenter(view: MyBookingCourseItemView,
                               private val onCancel: (BookingResultModel) -> Unit)
    : BasePresenter2<MyBookingCourseItemView, BookingResultModel>(view) {

    override fun bind(model: BookingResultModel?) {
        // A null model leaves the row showing whatever it was bound to before.
        if (model == null) {
            return
        }
        // Missing parts become empty text, so a row with no subjectName shows only the coach part
        // followed by a trailing space.
        view.tvCoach.text = "${model.coachName.appendCoachSuffix() ?: ""} ${model.subjectName ?: ""}"
        view.tvDateTime.text = "${model.date ?: ""} ${model.time ?: ""}"
        view.tvStatus.text = model.statusName
        if (model.isCanCancel) {
            view.tvCancel.visibility = View.VISIBLE
            view.tvCancel.setOnClickListener { onCancel(model) }
        } else {
            view.tvCancel.visibility = View.GONE
            view.tvCancel.setOnClickListener(null)
        }
    }
}
