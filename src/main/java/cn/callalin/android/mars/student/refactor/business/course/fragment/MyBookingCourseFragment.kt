/*
 * Shows the student's bookings page by page and lets a row cancel its booking. The list framework
 * asks newFetcher for each page and newContentAdapter for rows, and each row's presenter gets a
 * callback into cancelBooking. cancelBooking calls the cancel API through AsyncTaskRunner and, on
 * a true result, edits that row's model in place and redraws the list. Every course id cancelled
 * while the page is open is kept and handed back as the activity result, so the caller learns all
 * of them, not only the last.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import adapter.BaseItemAdapter
import api.CourseApi
import app.asynclist.AsyncListFragment
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.model.BookingResultModel
import cn.callalin.android.mars.student.refactor.business.course.presenter.MyBookingCoursePresenter
import cn.callalin.android.mars.student.refactor.business.course.view.MyBookingCourseItemView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.ContentAdapter
import task.ApiCallback
import task.AsyncTaskRunner

/**
 * 我的约课：学员的约课记录，可取消的可以取消。取消过的课程 id 作为结果交回在线约课页。
 */
class MyBookingCourseFragment : AsyncListFragment<BookingResultModel>() {

    /**
     * Grows only and holds no duplicates for the fragment's lifetime; the whole list is re-sent as
     * the result after every successful cancel.
     */
    private val changedCourseIds = ArrayList<Long>()

    companion object {
        @JvmStatic
        fun newInstance(): MyBookingCourseFragment = MyBookingCourseFragment()
    }

    override fun getMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun newFetcher(): DataFetcher<BookingResultModel> {
        return object : DataFetcher<BookingResultModel>() {
            override fun fetchHttpData(pageModel: PageModel): MutableList<BookingResultModel>? {
                // In PAGE mode the framework supplies page and pageSize, and they are passed
                // straight to the API.
                return CourseApi().getMyBookingList(pageModel.page, pageModel.pageSize)
            }
        }
    }

    override fun newContentAdapter(): ContentAdapter<BookingResultModel> {
        return object : BaseItemAdapter<BookingResultModel>() {
            override fun newView(parent: ViewGroup, viewType: Int): BaseView = MyBookingCourseItemView.inflate(parent)

            override fun newPresenter(view: View, viewType: Int): BasePresenter2<*, *> =
                    MyBookingCoursePresenter(view as MyBookingCourseItemView) { cancelBooking(it) }
        }
    }

    override fun getStatName(): String = "我的约课"

    /**
     * The request runs through AsyncTaskRunner, and only a result of exactly true changes
     * anything: false or null leaves the row as it was and shows no toast.
     */
    private fun cancelBooking(booking: BookingResultModel) {
        AsyncTaskRunner.execute(object : ApiCallback<Boolean>() {
            override fun request(): Boolean = CourseApi().cancelBooking(booking.bookId)

            override fun onSuccess(data: Boolean?) {
                if (data == true) {
                    booking.isCanCancel = false
                    booking.statusName = "已取消"
                    // The row model was edited in place, so a full redraw is enough for its
                    // presenter to hide the cancel button and show the new status.
                    contentAdapter.notifyDataSetChanged()
                    MainThreadUtils.toast("已取消约课")
                    // If bookings 5 and 6 are both on course 42 and both are cancelled, the list
                    // keeps a single 42.
                    if (!changedCourseIds.contains(booking.courseId)) {
                        changedCourseIds.add(booking.courseId)
                    }
                    // activity is null once the fragment is detached, and then the result is not
                    // set.
                    activity?.setResult(Activity.RESULT_OK,
                            Intent().putExtra(BookingCourseActivity.courseIdKey, changedCourseIds))
                }
            }
        })
    }
}
