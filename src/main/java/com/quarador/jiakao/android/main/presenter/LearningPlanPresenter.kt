/*
 * Drives a main-screen panel that shows the user's study plan for today, and collapses it to zero
 * height when the user is logged out or has no plan. bindModel records the subject style and then
 * either renders today's cached schedule or fetches one inside CallalinConfig.execute, posting the
 * result back to the main thread for renderSchedule. renderSchedule puts the panel into one of
 * five states: hidden, plan not created, network error, plan running, or plan ended. A city change
 * also triggers a silent reload, and that reload renders through currentKemuStyle, so bindModel
 * must run before any render. TaskAdapter supplies the task rows and reattaches itself to the list
 * whenever its data changes.
 */
package com.quarador.jiakao.android.main.presenter

import android.animation.ObjectAnimator
import android.app.ProgressDialog
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.RotateAnimation
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.alibaba.fastjson.JSONObject
import com.quarador.jiakao.android.main.model.LearningPlanModel
import com.quarador.jiakao.android.main.view.JiakaoMainLearningPlanItemView
import com.quarador.jiakao.android.main.view.JiakaoMainLearningPlanView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.vip.practiceSchedule.LearningPlanHtml5Activity
import com.quarador.jiakao.android.vip.practiceSchedule.ScheduleRequester
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleStatus
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleTask
import city.CityManager
import practice.schedule.manager.PracticeScheduleManager
import adapter.BaseItemAdapter

/**
 * 1，未登录隐藏
 * 2，登录了但是没有学习计划时隐藏
 * 3，当有学习计划时，显示学习计划
 */
class LearningPlanPresenter(view: JiakaoMainLearningPlanView) : BasePresenter2<JiakaoMainLearningPlanView, BaseModel>(view) {

    /**
     * A plan counts as subject four only when its name contains this substring; every other plan
     * name is treated as KEMU_1.
     */
    private val kemu4Tag = "jk:kemu4"
    private var requested: Boolean = false
    private var taskAdapter: TaskAdapter? = null
    /**
     * Set only in bindModel. Reading it earlier throws UninitializedPropertyAccessException, which
     * can happen if a city change triggers a render before the first bind.
     */
    private lateinit var currentKemuStyle: KemuStyle

    /**
     * Refetches the schedule without a progress dialog whenever the city changes.
     */
    private val changeListener = object : CityManager.CityChangeListener {
        override fun onCityChanged(location: LocationModel) {
            loadSchedule(false)
        }
    }

    /**
     * The listener is registered at construction, so reloads can arrive at any time from then on,
     * even before bind.
     */
    init {
        CityManager.getInstance().addCityChangeListener(changeListener)
    }

    /**
     * Any model that is not a LearningPlanModel fails this cast with a ClassCastException.
     */
    override fun bind(model: BaseModel) {
        bindModel(model as LearningPlanModel)
    }

    fun bindModel(learningPlanModel: LearningPlanModel) {
        currentKemuStyle = learningPlanModel.kemuStyle
        if (!AccountManager.getInstance().isLogin()) {
            hidePanel()
        } else {
            initData()
        }
    }

    private fun initData() {
        // A schedule already cached for today is rendered directly and no request is made.
        val resultData = PracticeScheduleManager.getTodayCachedResult()
        if (resultData != null) {
            renderSchedule(resultData)
            return
        }
        if (!requested) {
            loadSchedule(false)
        }
    }

    private fun loadSchedule(showLoading: Boolean) {
        // Only the retry from the network-error state passes true. Otherwise the dialog stays
        // null, and the dismiss call receives null.
        val progressDialog: ProgressDialog? = if (showLoading) {
            ToastUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等")
        } else {
            null
        }

        CallalinConfig.execute {
            // The fetch runs inside CallalinConfig.execute. Rendering and dismissing the dialog
            // are posted to the main thread because they touch views.
            val resultData = ScheduleRequester().fetchSchedule()
            MainThreadUtils.post {
                renderSchedule(resultData)
                EventTracker.dismissDialog(progressDialog)
            }
        }
    }

    /**
     * A null result shows the network-error state when PracticeScheduleManager reports an active
     * plan, and hides the panel otherwise.
     */
    fun renderSchedule(scheduleResultData: ScheduleResultData?) {
        if (scheduleResultData != null) {
            if (ScheduleStatus.noPlanStatus() == scheduleResultData.status) {
                hidePanel()
                return
            }

            showView()
            // For example, a plan name containing "jk:kemu4" gives KEMU_4, and any other name
            // gives KEMU_1.
            var planStyle = KemuStyle.KEMU_1
            if (isKemu4Plan(scheduleResultData.planName)) {
                planStyle = KemuStyle.KEMU_4
            }
            // A plan for a different subject than the one this panel shows is rendered like a
            // missing plan, inviting the user to create one.
            if (currentKemuStyle != planStyle) {// 制定了计划却没有对应的科目信息,提示重新安排一个计划
                showNotCreated(scheduleResultData)
                return
            }
            // A planId of zero or below is treated as no created plan.
            if (scheduleResultData.planId > 0) {
                view.planCreatedMask.visibility = View.VISIBLE
                view.planNoCreateMask.visibility = View.GONE
                var isPlanEnd = false
                // A dayToEnd of zero or below means the plan has ended, so the expand arrow is
                // swapped for the finish button.
                if (scheduleResultData.dayToEnd > 0) {
                    if (scheduleResultData.allFinished) {
                        view.planTitle.text = "目标达成，您已连续达成目标" + scheduleResultData.consecutiveDays + "天了"
                    } else {
                        renderUnfinishedCount(scheduleResultData)
                    }
                    view.planTasksDetail.text = "距离考试还有" + scheduleResultData.dayToEnd + "天"
                    view.completePlan.visibility = View.VISIBLE
                    view.planFinish.visibility = View.GONE
                } else {
                    view.planTitle.text = "学习计划已结束，祝您考试成功"
                    if (isKemu4Plan(scheduleResultData.planName)) {
                        view.planTasksDetail.text = "拿本买车下载买车宝典独享优惠"
                    } else {
                        view.planTasksDetail.text = "尽快投入到科二路考学习吧"
                    }
                    view.completePlan.visibility = View.GONE
                    view.planFinish.visibility = View.VISIBLE
                    isPlanEnd = true
                }
                // These listeners are replaced on every render, which also replaces the retry
                // listener set by showNetworkError.
                view.completePlan.setOnClickListener {
                    togglePanel()
                }
                view.planMore.setOnClickListener {
                    openCreatePlan()
                    // isPlanEnd is captured at render time, so tracking reports the state as of
                    // the last render.
                    trackPlanEvent(isPlanEnd)
                }
                view.planFinish.setOnClickListener {
                    openCreatePlan()
                }
                // An empty or missing task list leaves the adapter untouched, so rows from an
                // earlier render remain visible.
                if (CollectionUtils.isNotEmpty(scheduleResultData.taskList)) {
                    // The adapter is created once. Later renders refill it, and its overridden
                    // notifyDataSetChanged reassigns it to the list view through onDataChanged.
                    if (taskAdapter == null) {
                        taskAdapter = TaskAdapter()
                        taskAdapter?.setData(scheduleResultData.taskList)
                        view.listView.adapter = taskAdapter
                        // 数据变化后重新设置 adapter
                        taskAdapter?.onDataChanged = {
                            view.listView.adapter = taskAdapter
                        }
                    } else {
                        taskAdapter?.clear()
                        taskAdapter?.setData(scheduleResultData.taskList)
                        taskAdapter?.notifyDataSetChanged()
                    }
                }
            } else {
                showNotCreated(scheduleResultData)
            }
        } else {//显示其他状态
            if (PracticeScheduleManager.hasActivePlan()) {
                showNetworkError()
            } else {
                hidePanel()
            }
        }
    }

    /**
     * Expanding turns the arrow from 0 to 90 degrees and starts the panel shifted up by its
     * height, then slides it to 0. Collapsing reverses both moves and sets GONE only when the
     * animation ends.
     */
    private fun togglePanel() {
        val llVisibility = view.planLL.visibility
        if (llVisibility == View.GONE) {
            rotateArrow(0.0f, 90.0f)
            view.planLL.translationY = -view.llHeight.toFloat()
            view.planLL.visibility = View.VISIBLE
            view.dividerView.visibility = View.GONE
            // measuredHeight comes from the last layout pass, which may differ from llHeight used
            // on the line above.
            animatePanel(-view.planLL.measuredHeight.toFloat(), 0.0f, View.VISIBLE)

        } else {
            rotateArrow(90.0f, 0.0f)
            animatePanel(0.0f, -view.planLL.measuredHeight.toFloat(), View.GONE)
        }
    }

    private fun rotateArrow(from: Float, to: Float) {
        val rotateAnimation = RotateAnimation(from, to,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        // fillAfter keeps the arrow at its final angle after the animation ends.
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = 500
        rotateAnimation.interpolator = AccelerateInterpolator()
        view.completePlan.startAnimation(rotateAnimation)
    }

    private fun animatePanel(from: Float, to: Float, visibility: Int) {
        val animator = ObjectAnimator.ofFloat(view.planLL, "translationY", from, to)
        animator.duration = 600
        animator.addUpdateListener { animation ->
            view.subHeight = -(animation.animatedValue as Float).toInt()
            view.planLL.requestLayout()
            // The final frame has animatedFraction 1.0, so the target visibility is applied there.
            // The divider reappears only after a collapse.
            if (1.0f == animation.animatedFraction) {//动画结束
                view.planLL.visibility = visibility
                if (View.GONE == visibility) {
                    view.dividerView.visibility = View.VISIBLE
                }
            }
        }
        animator.start()
    }

    private fun showView() {
        // A height of 0 marks the panel as hidden by hidePanel. Restoring WRAP_CONTENT shows it
        // again, and layoutParams are written back only when the height actually changes.
        val layoutParams = view.layoutParams
        if (layoutParams.height == 0) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.layoutParams = layoutParams
        }
    }

    /**
     * The event name depends on whether the plan has ended and on the current subject, giving four
     * possible events.
     */
    private fun trackPlanEvent(isPlanEnd: Boolean) {
        if (isPlanEnd) {
            if (KemuStyle.KEMU_4 == currentKemuStyle) {
                EventTracker.onEvent("科目四-计划结束-重新制定")
            } else {
                EventTracker.onEvent("科目一-计划结束-重新制定")
            }
        } else {
            if (KemuStyle.KEMU_4 == currentKemuStyle) {
                EventTracker.onEvent("科目四-去做题")
            } else {
                EventTracker.onEvent("科目一-去做题")
            }
        }
    }

    private fun showNotCreated(scheduleResultData: ScheduleResultData) {
        view.planCreatedMask.visibility = View.GONE
        view.planNoCreateMask.visibility = View.VISIBLE
        if (scheduleResultData.jiakaoData == null) {
            view.planCreateCount.text = ""
        } else {
            val createdPlanCount = scheduleResultData.jiakaoData!!.createdPlanCount
            // Counts of one million or more are rounded to units of ten thousand using integer
            // division. For example, 1,234,567 becomes (1,234,567 + 5,000) / 10,000 = 123, shown
            // as 123万. Smaller counts are shown exactly.
            if (createdPlanCount >= (1000 * 1000)) {
                // 以万为单位四舍五入
                val fourteenWan = (createdPlanCount + 5000) / (10 * 1000)
                view.planCreateCount.text = "已有" + fourteenWan + "万名学员制定"
            } else {
                view.planCreateCount.text = "已有" + createdPlanCount + "名学员制定"
            }
        }

        view.createPlanBtn.setOnClickListener {
            openCreatePlan()
        }
    }

    private fun renderUnfinishedCount(scheduleResultData: ScheduleResultData) {
        // When the map is null, planTitle keeps whatever text it had before.
        val tasks = scheduleResultData.taskDtoMap
        if (tasks != null) {
            var unfinishCount = 0
            try {
                // Each map value is turned back into a string and parsed by fastjson. A task
                // counts as unfinished while currentValue is below targetValue.
                for ((_, value) in tasks) {
                    val stringValue = value.toString()
                    val scheduleTask = JSONObject.parseObject(stringValue, ScheduleTask::class.java)
                    if (scheduleTask.currentValue < scheduleTask.targetValue) {
                        unfinishCount++
                    }
                }
            } catch (e: Exception) {
                Logger.i("LearningPlanPresenter", "ScheduleResultData is error")
            }

            view.planTitle.text = "今天有" + unfinishCount + "个目标未达成，请抓紧练习"
        }
    }

    /**
     * Reuses the created-plan layout to show the error message. Tapping the arrow retries with a
     * progress dialog.
     */
    private fun showNetworkError() {
        showView()

        view.planCreatedMask.visibility = View.VISIBLE
        view.planNoCreateMask.visibility = View.GONE
        view.planTitle.text = "网络不畅"
        view.planTasksDetail.text = "检查您的网络是否连接"
        view.completePlan.setOnClickListener {
            loadSchedule(true)// 点击的时候在尝试获取加载数据
        }
    }

    private fun openCreatePlan() {
        if (KemuStyle.KEMU_4 == currentKemuStyle) {
            EventTracker.onEvent("科目四-制定计划")
        } else {
            EventTracker.onEvent("科目一-制定计划")
        }
        // The creation page is launched with the panel view's context.
        LearningPlanHtml5Activity.launch(view.context)
    }

    private fun isKemu4Plan(planName: String): Boolean {
        return planName.contains(kemu4Tag)
    }

    /**
     * The panel is hidden by setting its height to 0 rather than changing its visibility, and
     * showView reverses this.
     */
    private fun hidePanel() {
        val layoutParams = view.layoutParams
        if (layoutParams.height != 0) {
            layoutParams.height = 0
            view.layoutParams = layoutParams
        }
    }

    /**
     * Builds one item view and one LearningPlanItemPresenter per row, then calls onDataChanged
     * after each notifyDataSetChanged.
     */
    class TaskAdapter : BaseItemAdapter<ScheduleTask>() {

        var onDataChanged: (() -> Unit)? = null

        override fun newView(parent: ViewGroup, viewType: Int): BaseView {
            return JiakaoMainLearningPlanItemView.newInstance(parent)
        }

        override fun newPresenter(view: View, viewType: Int): BasePresenter2<*, *> {
            return LearningPlanItemPresenter(view as JiakaoMainLearningPlanItemView)
        }

        override fun notifyDataSetChanged() {
            super.notifyDataSetChanged()
            onDataChanged?.invoke()
        }
    }

    companion object {

        /**
         * These strings can be read from outside the class, but only code inside it can reassign
         * them.
         */
        var planUpdateAction = "__action_tasks_changed__"
            private set
        var planDataKey = "__key_extra_tasks_data__"
            private set
    }
}
