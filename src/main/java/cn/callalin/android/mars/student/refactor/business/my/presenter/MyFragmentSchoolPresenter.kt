/*
 * Combines three sub-presenters over one school-and-coach row and keeps the row in step with
 * MySchoolManager and MyCoachManager. bind pushes a full model to every sub-presenter. After that,
 * listener callbacks store each manager's latest result in loaded and redraw only the parts that
 * result affects. register adds both listeners once, guarded by registered, and reloads data on
 * every call. onStop removes the listeners and resets the flag, so the next onStart adds them
 * again.
 */
package cn.callalin.android.mars.student.refactor.business.my.presenter

import android.view.View
import cn.callalin.android.mars.student.api.po.MyCoachEntity
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager
import cn.callalin.android.mars.student.refactor.business.my.model.MyFragmentSchoolCoachModel
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import listener.SchoolListener
import mycoach.CoachListener

/**
 * The sub-presenters draw into the same item view: one handles the school info, one the coach
 * items and one the 我的教练 card.
 */
class MyFragmentSchoolPresenter(view: MyFragmentSchoolCoachItemView) : BasePresenter2<MyFragmentSchoolCoachItemView, BaseModel>(view) {

    var contentView: View? = null
    var schoolPresenter = SchoolInfoPresenter(view)
    var coachPresenter = MyFragmentSchoolCoachPresenter(view)
    /**
     * Unlike the other two, this sub-presenter draws into the nested myCoachView rather than the
     * whole row.
     */
    var myCoachPresenter = MyCoachPresenter(view.myCoachView)

    override fun bind(model: BaseModel) {
        bindSchoolCoach(model as MyFragmentSchoolCoachModel)
    }

    fun bindSchoolCoach(model: MyFragmentSchoolCoachModel) {
        schoolPresenter.setDetail(model.jiaxiaoDetail)
        coachPresenter.renderModel(model)
        updateCoachModel(model)
    }

    fun refreshDetail(detail: JiaXiaoDetail?) {
        schoolPresenter.setDetail(detail)
        coachPresenter.reloadCoachItems()
    }

    fun updateCoachModel(model: MyFragmentSchoolCoachModel) {
        coachPresenter.renderModel(model)
        myCoachPresenter.bind(model.coachEntity)
    }

    // The row's school and coaches as the managers last reported them.
    private val loaded = MyFragmentSchoolCoachModel()
    /**
     * Keeps repeated register calls, for example on each onStart, from adding the same listeners
     * twice.
     */
    private var registered = false
    private val schoolListener = object : SchoolListener {
        override fun onSchoolChanged(jiaXiaoDetail: JiaXiaoDetail?) {
            // Stores the detail in loaded so the model stays in step with the manager, then
            // redraws the school info and, if needed, the no-school items.
            loaded.jiaxiaoDetail = jiaXiaoDetail
            refreshDetail(jiaXiaoDetail)
        }
    }
    private val coachListener = object : CoachListener {
        override fun onCoachLoaded(myCoachEntity: MyCoachEntity?) {
            loaded.coachEntity = myCoachEntity
            // Redraws from loaded, so both the coach items and the 我的教练 card reflect the newest
            // coach result.
            updateCoachModel(loaded)
        }
    }

    /** Listens to the school and coach managers and loads both. */
    fun register() {
        // Listeners are added only once, but refreshData below runs on every call so each start
        // fetches fresh data.
        if (!registered) {
            MySchoolManager.addListener(schoolListener)
            MyCoachManager.addListener(coachListener)
            registered = true
        }
        refreshData()
    }

    fun refreshData() {
        MySchoolManager.refresh()
        MyCoachManager.loadMyCoach()
    }

    fun onStart() {
        register()
    }

    fun onStop() {
        // Removing the listeners stops manager callbacks from reaching this row while it is
        // stopped.
        MySchoolManager.removeListener(schoolListener)
        MyCoachManager.removeListener(coachListener)
        registered = false
    }
}
