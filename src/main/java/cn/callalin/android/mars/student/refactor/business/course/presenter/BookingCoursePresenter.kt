/*
 * Fills one booking-list row from a class-slot model: the time and subject, the booked count, an
 * optional training line for subject 2, and an action button driven by the status code. bindClass
 * stores the class in selectedClass, and applyStatus then reads that field, so applyStatus does
 * nothing until a non-null class has been bound or set. Each status method sets tvAbout's text,
 * colour, background and click listener. The bookable state opens a booking dialog whose callback
 * moves the button to pending or booked directly.
 */
package cn.callalin.android.mars.student.refactor.business.course.presenter

import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import android.view.View

import app.booking.EventStatistics
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.activity.MyBookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCourseFragment
import cn.callalin.android.mars.student.refactor.business.course.fragment.OpenPushDialog
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseItemView
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.R

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

class BookingCoursePresenter(view: BookingCourseItemView) : BasePresenter2<BookingCourseItemView, BookingCourseModel.DayScheduleListModel.ClassListModel>(view) {

    /**
     * Copied from the last non-null class bound and stays 0 until then.
     */
    var courseId: Long = 0

    /**
     * The class whose status applyStatus renders; it is replaced on every non-null bind and by
     * setSelectedClass.
     */
    private var selectedClass: BookingCourseModel.DayScheduleListModel.ClassListModel? = null

    /**
     * A null model leaves the row showing whatever was bound before.
     */
    override fun bind(model: BookingCourseModel.DayScheduleListModel.ClassListModel?) {
        bindClass(model)
    }

    fun setSelectedClass(selectedClass: BookingCourseModel.DayScheduleListModel.ClassListModel?) {
        this.selectedClass = selectedClass
    }

    fun getSelectedClass(): BookingCourseModel.DayScheduleListModel.ClassListModel? {
        return selectedClass
    }

    /**
     * A null class changes nothing, including the previous click listener.
     */
    fun bindClass(clazz: BookingCourseModel.DayScheduleListModel.ClassListModel?) {
        if (clazz != null) {
            selectedClass = clazz
            courseId = clazz.courseId
            view.tvTimeAndSubject.text = "${clazz.startTime}-${clazz.endTime} ${clazz.subjectName}"
            // For example, a count of 3 and a limit of 10 give "已约课人数（3/10）".
            view.tvNum.text = "已约课人数（${clazz.bookCourseCount}/${clazz.bookCourseLimit}）"

            // Only subject 2 shows the training line, and an empty description falls back to the
            // fixed "all items" text.
            if (clazz.subject == 2) {
                view.tvKemu2.visibility = View.VISIBLE
                view.tvKemu2.text = if (StringUtils.isEmpty(clazz.trainDetailDesc)) "训练项目：全部" else clazz.trainDetailDesc
            } else {
                view.tvKemu2.visibility = View.GONE
            }

            // This must come after selectedClass is assigned above, because applyStatus reads that
            // field.
            applyStatus()
        }
    }

    /**
     * A status of 1 is bookable, 10 is booked, 12 is pending, and any other code, such as 0, is
     * unavailable.
     */
    fun applyStatus() {
        selectedClass?.also {
            when (it.statusCode) {
                1 -> showBookableState(it)
                10 -> showBookedState()
                12 -> showPendingState()
                else -> showUnavailableState()
            }
        }
    }

    private fun showBookedState() {
        view.tvAbout.text = "已预约"
        // The ARGB literal exceeds Int range and so is a Long, and toInt yields the packed colour
        // as a negative Int.
        view.tvAbout.textColor = 0xFF333333.toInt()
        view.tvAbout.backgroundResource = R.drawable.bg_white_frame_black_corner_13dp_selector
        view.tvAbout.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "约课-已预约-在线约课页")
            // Opens the whole list of my bookings, for the result BookingCourseActivity.requestCode
            // routes back (the course ids changed there), not only this row's course.
            MyBookingCourseActivity.start(CallalinConfig.getCurrentActivity(), BookingCourseActivity.requestCode)
        }
    }

    private fun showBookableState(clazz: BookingCourseModel.DayScheduleListModel.ClassListModel) {
        view.tvAbout.text = "预约"
        view.tvAbout.textColor = 0xFFFFFFFF.toInt()
        view.tvAbout.backgroundResource = R.drawable.bg_gradient_blue_corner_13dp
        view.tvAbout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventStatistics.recordEvent("jiaxiao201605", "约课-预约-在线约课页")

                // The class is the one captured when this state was applied, not selectedClass at
                // the time of the click.
                val dialog = BookingCourseFragment.newInstance(clazz.courseId, clazz.subject)
                val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
                dialog.show(activity.supportFragmentManager, DialogShowUtils.getClassName(BookingCourseFragment::class.java))
                // A result of 1 means the booking awaits confirmation
                dialog.confirmStatusCallback = {
                    when (it) {
                        1 -> showPendingState()
                        else -> showBookedState()
                    }
                }
                // The push dialog is shown on every dismissal, whether or not a booking was made.
                dialog.onDismissListener = DialogInterface.OnDismissListener {
                    OpenPushDialog.showPushDialog(activity.supportFragmentManager)
                }
            }
        })
    }

    private fun showUnavailableState() {
        view.tvAbout.text = "不可约"
        view.tvAbout.textColor = 0xFFCCCCCC.toInt()
        view.tvAbout.backgroundResource = R.drawable.bg_white_frame_grey_c_corner_13dp
        // The empty listener replaces any earlier one, so a reused row keeps no previous action.
        view.tvAbout.setOnClickListener {}
    }

    private fun showPendingState() {
        view.tvAbout.text = "待确认"
        view.tvAbout.textColor = 0xFFFE4648.toInt()
        view.tvAbout.backgroundResource = R.drawable.bg_white_frame_red_corner_13dp_selector
        // This goes to the same bookings list as the booked state, with only a different event
        // label.
        view.tvAbout.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "约课-待确认-在线约课页")
            MyBookingCourseActivity.start(CallalinConfig.getCurrentActivity(), BookingCourseActivity.requestCode)
        }
    }
}
