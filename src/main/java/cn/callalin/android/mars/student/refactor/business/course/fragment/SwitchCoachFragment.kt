/*
 * Lists the student's coaches, ticks the one passed in the arguments as current, and returns the
 * tapped coach's id to the calling activity. Each row presenter gets currentCoachId and a callback
 * into selectCoach. selectCoach sets RESULT_OK with that id and finishes the activity.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import adapter.BaseItemAdapter
import api.CoachApi
import app.asynclist.AsyncListFragment
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity
import cn.callalin.android.mars.student.refactor.business.course.presenter.SwitchCoachPresenter
import cn.callalin.android.mars.student.refactor.business.course.view.SwitchCoachItemView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import listadapter.ContentAdapter

/**
 * 切换教练：学员绑定的教练，当前约课的教练打勾；点一位教练，把他的 id 交回在线约课页。
 */
class SwitchCoachFragment : AsyncListFragment<CoachItemModel>() {

    /**
     * Read from the arguments on every access. With no arguments it is 0, and getLong also gives 0
     * for a key absent from the Bundle, so then only a coach whose coachId is 0 would be ticked.
     */
    private val currentCoachId: Long
        get() = arguments?.getLong(BookingCourseActivity.coachIdKey) ?: 0

    override fun getMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun newFetcher(): DataFetcher<CoachItemModel> {
        return object : DataFetcher<CoachItemModel>() {
            override fun fetchHttpData(pageModel: PageModel): MutableList<CoachItemModel>? {
                // pageModel is not used here, so every page request returns the same full list.
                return CoachApi().getMyCoachList()
            }
        }
    }

    override fun newContentAdapter(): ContentAdapter<CoachItemModel> {
        return object : BaseItemAdapter<CoachItemModel>() {
            override fun newView(parent: ViewGroup, viewType: Int): BaseView = SwitchCoachItemView.inflate(parent)

            override fun newPresenter(view: View, viewType: Int): BasePresenter2<*, *> =
                    SwitchCoachPresenter(view as SwitchCoachItemView, currentCoachId) { selectCoach(it) }
        }
    }

    override fun getStatName(): String = "切换教练"

    private fun selectCoach(coach: CoachItemModel) {
        activity?.apply {
            // activity is null once detached, and then neither the result nor finish happens.
            setResult(Activity.RESULT_OK, Intent().putExtra(BookingCourseActivity.coachIdKey, coach.coachId))
            finish()
        }
    }
}
