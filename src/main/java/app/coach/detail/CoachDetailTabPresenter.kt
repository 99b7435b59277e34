/*
 * Builds the coach detail section with two tabs: a sign-up tab and an intro tab. The sign-up tab
 * lists at most two courses, an optional accompanied-practice row and a show-all entry, and the
 * intro tab shows the introduction text. `showTabs` first decides which container each tab
 * toggles, the content layout or its empty-state layout. It then starts with the sign-up tab
 * selected. The containers are fields, so the tab listeners read the choice made during bind. Rows
 * are appended to `llCourse` without clearing it, so binding twice adds a second set.
 */
package app.coach.detail

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachIntroduceActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPeilianItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTabView
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCourseActivity
import cn.callalin.android.mars.student.refactor.business.school.presenter.CourseItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpCourseItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import app.booking.EventStatistics
import java.util.Locale

class CoachDetailTabPresenter(view: CoachDetailTabView) : BasePresenter2<CoachDetailTabView, CoachDetailModel>(view) {

    /**
     * Cap on course rows shown inline; longer lists get the show-all entry instead.
     */
    private val maxSize = 2

    /**
     * These start as the content layouts, and `showTabs` may only switch them to the empty-state
     * layouts, never back, so a later bind keeps an earlier switch.
     */
    private var signUpContainer: View = view.llCourse
    private var introContainer: View = view.llIntro

    override fun bind(model: CoachDetailModel?) {
        showTabs(model)
    }

    fun showTabs(model: CoachDetailModel?) {
        if (model == null) return
        val peilianInfo = model.peilianInfo
        // The empty state is used only when there are no courses and no `peilianInfo`.
        // `peilianInfo` that exists with its flag off still routes to `showCourses`.
        if (CollectionUtils.isEmpty(model.courses) && peilianInfo == null) {
            signUpContainer = view.llNoCourse
        } else {
            showCourses(model)
        }
        if (StringUtils.isEmpty(model.introduction)) {
            introContainer = view.llNoIntro
        } else {
            showIntroduction(model)
        }

        // Initial state: sign-up shown and selected; `tabIntro` selection is not reset here.
        introContainer.visibility = View.GONE
        signUpContainer.visibility = View.VISIBLE
        view.tabSignUp.isSelected = true
        // Each tab listener sets both tabs' selection and swaps the two containers, so the tabs
        // stay mutually exclusive.
        view.tabSignUp.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "班型tab-教练详情页")
            view.tabSignUp.isSelected = true
            view.tabIntro.isSelected = false
            introContainer.visibility = View.GONE
            signUpContainer.visibility = View.VISIBLE
        }
        view.tabIntro.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "简介tab-教练详情页")
            view.tabSignUp.isSelected = false
            view.tabIntro.isSelected = true
            signUpContainer.visibility = View.GONE
            introContainer.visibility = View.VISIBLE
        }
    }

    private fun showIntroduction(model: CoachDetailModel) {
        view.tvIntroduceContent.text = model.introduction
        // The full introduction screen receives the whole model, not just the text.
        view.tvLookMore.setOnClickListener {
            CoachIntroduceActivity.start(view.context, model)
        }
    }

    private fun showCourses(model: CoachDetailModel) {
        val courses = model.courses
        // Stays true when there are no courses, so no show-all entry is added in that case.
        var isAll = true
        if (CollectionUtils.isNotEmpty(courses)) {
            for (course in courses) {
                // Every course gets the coach name, not only the shown ones, because the full list
                // is later handed to `jiaxiaoInfo` for the show-all path.
                course.setJiaXiaoOrCoachName(model.name)
            }

            // At most maxSize courses are listed; the rest is reached through the "show all" entry
            val courseSize = if (courses.size <= maxSize) {
                isAll = true
                courses.size
            } else {
                // For example, 5 courses give `courseSize` 2 and `isAll` false, while 2 courses
                // give 2 and true.
                isAll = false
                maxSize
            }

            // `courseSize` is at least 1 here because the list was checked as non-empty.
            for (i in 0..courseSize - 1) {
                val itemView = SchoolDetailSelectSignUpCourseItemView.inflate(view.llCourse)
                view.llCourse.addView(itemView)
                val courseItemPresenter = CourseItemPresenter(itemView, model.coachId, "coach-homepage-classbutton")
                courses[i].setMyCoach(model.isMyCoach)
                courseItemPresenter.bindCourse(courses[i])
                // The last row's divider is hidden only when all courses fit and `peilianInfo` is
                // null, meaning nothing follows it; a non-null `peilianInfo` keeps the divider
                // even if no practice row is added.
                if (isAll && model.peilianInfo == null && i == courseSize - 1) {
                    itemView.line.visibility = View.GONE
                }
            }
        }
        val peilianInfo = model.getPeilianInfo()
        // The practice row is added only when its flag is set, after the coach name, phone list
        // and my-coach flag are copied onto it.
        if (peilianInfo != null && peilianInfo.isIsPeilian()) {
            val coachDetailPeilianItemView = CoachDetailPeilianItemView.inflateFromParent(view.llCourse)
            view.llCourse.addView(coachDetailPeilianItemView)
            val rankArguments = CoachRankArguments(coachDetailPeilianItemView, model.coachId)
            peilianInfo.coachName = model.getName()
            peilianInfo.phoneList = model.phoneList
            peilianInfo.isMyCoach = model.isMyCoach
            rankArguments.bind(peilianInfo)
        }

        showMoreCourses(model, isAll)
    }

    private fun showMoreCourses(model: CoachDetailModel, isAll: Boolean) {
        // Runs only when courses were cut off; the full course list is copied onto `jiaxiaoInfo`
        // before the entry is added.
        if (!isAll) {
            model.getJiaxiaoInfo().setCourses(model.getCourses())
            val moreView = SchoolDetailSelectSignUpMoreView.inflate(view.llCourse)
            view.llCourse.addView(moreView)
            // The count shown comes from `getCourseCount`, not from the size of the course list.
            moreView.tv.text = java.lang.String.format(Locale.CHINA, "查看全部班型（共%d个）", model.getCourseCount())
            moreView.view.setOnClickListener {
                EventStatistics.recordEvent("jiaxiao201605", "查看全部-班型-教练详情页")
                // The full course list is opened by coach id and name, with its own source tag.
                ShowAllCourseActivity.startByCoach(view.context, model.coachId, model.name, "coach-classlist-button")
            }

        }
    }
}
