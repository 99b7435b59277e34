/*
 * Loads a coach's booking page by coachId and rebuilds it on every load. BookingCourseTopPresenter
 * binds the header first. BookingCoursePresenter2 then binds the date strip and the courses, and
 * it also gets the pinned top strip. Scrolling the page shows or hides that pinned strip, and the
 * host can push course updates or switch to another coach, which triggers a reload.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.os.Bundle
import android.view.View
import api.CourseApi
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel
import cn.callalin.android.mars.student.refactor.business.course.presenter.BookingCoursePresenter2
import cn.callalin.android.mars.student.refactor.business.course.presenter.BookingCourseTopPresenter
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseFragmentView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollView
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseTopView
import com.quarador.jiakao.android.R
import page.BaseLoadingFragment

/**
 * 在线约课页：教练头部、按天的日期条和当天的课程。日期条滚出屏幕后，顶部固定的一条接替它。
 */
class BookingCoursePageFragment : BaseLoadingFragment<BookingCourseModel>() {

    private var coachId: Long = 0
    private lateinit var pageView: BookingCourseFragmentView
    private var schedulePresenter: BookingCoursePresenter2? = null

    override fun getLayoutResId(): Int = R.layout.booking_course_fragment

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        pageView = contentView as BookingCourseFragmentView
        // Missing arguments and a missing key both give an id of 0.
        coachId = arguments?.getLong(BookingCourseActivity.coachIdKey) ?: 0
    }

    override fun requestData(): BookingCourseModel? = CourseApi().getBookingCourse(coachId)

    override fun bindData(data: BookingCourseModel) {
        val llContent = pageView.llContent
        // Both containers are cleared and the pinned strip is hidden first, so a reload after
        // updateCoachId doesn't stack a second page on top of the first.
        llContent.removeAllViews()
        pageView.topScrollView.ll.removeAllViews()
        pageView.topScrollView.visibility = View.GONE

        val topView = BookingCourseTopView.inflate(llContent)
        llContent.addView(topView)
        BookingCourseTopPresenter(topView).bind(data)

        val scrollView = BookingCourseScrollView.inflate(llContent)
        llContent.addView(scrollView)
        schedulePresenter = BookingCoursePresenter2(scrollView, llContent, pageView.topScrollView).apply {
            bind(data)
        }
        // t is the vertical scroll offset, and the strip pins once the date strip's top reaches
        // the edge. For example, with a 400px header the pinned copy shows from t = 400 and hides
        // at t = 399.
        pageView.scrollView.setOnScrollChangedListener { _, t, _, _ ->
            pageView.topScrollView.visibility = if (t >= scrollView.top) View.VISIBLE else View.GONE
        }
    }

    /** 我的约课里变了状态的课程：按课程表重新显示这些课。 */
    fun updateCourseIdList(courseIdList: ArrayList<Long>) {
        // Before the first bind there is no presenter, so the ids are dropped.
        for (courseId in courseIdList) {
            schedulePresenter?.selectCourseById(courseId)
        }
    }

    /** 切换了教练：载入新教练的课程表。 */
    fun updateCoachId(coachId: Long) {
        this.coachId = coachId
        onStartLoading()
    }
}
