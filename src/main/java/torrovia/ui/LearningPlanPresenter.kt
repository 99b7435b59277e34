/*
 * Drives the learning-plan task panel from a ScheduleResultData. bind casts the model and hands it
 * to showPlan, which hides the whole view unless data is present, the car style is XIAO_CHE and a
 * user is logged in. Otherwise showPlan chooses between the subtitle alone and the task list,
 * based on the schedule status, the plan's subject and the days left. TaskListAdapter builds one
 * TaskItemPresenter per row and passes each the listener held here, so taps on rows and on the
 * subtitle report onPlanTaskStart to the same owner. Set the listener before showPlan so that it
 * reaches the rows.
 */
package torrovia.ui

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.account.AccountManager
import cn.callalin.android.synchronization.style.CarStyle
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.practice_refactor.view.JiakaoLearningPlanTaskItemView
import com.quarador.jiakao.android.practice_refactor.view.JiakaoLearningPlanTasksView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.vip.practiceSchedule.LearningPlanHtml5Activity
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleResultData
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleStatus
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleTask
import style.CarStyleManager
import style.KemuStyleManager
import adapter.BaseItemAdapter

/**
 * @description 学习计划
 */
public class LearningPlanPresenter : BasePresenter2<BaseView, BaseModel> {

    /**
     * showTaskList copies this into each new adapter, so a change made after the list is built
     * never reaches the existing rows. The subtitle click reads it at the moment of the click.
     */
    var listener: Listener? = null
    /**
     * A plan name containing this substring counts as KEMU_4. Any other plan name counts as
     * KEMU_1.
     */
    private val kemuMarker = "jk:kemu4"
    /**
     * showPlan assigns this on every logged-in XIAO_CHE call before it compares it. Because it is
     * lateinit, a read before that first assignment throws.
     */
    private lateinit var currentKemuStyle: KemuStyle;

    interface Listener {
        fun onPlanTaskStart()
    }

    constructor(view: JiakaoLearningPlanTasksView) : super(view)

    /**
     * A null model passes through the nullable cast and reaches hideView inside showPlan.
     */
    override fun bind(model: BaseModel?) {
        showPlan(model as ScheduleResultData?)
    }

    fun showPlan(data: ScheduleResultData?) {
        if (null != data) {
            if (CarStyleManager.getInstance().getCarStyle() == CarStyle.XIAO_CHE) {
                if (AccountManager.getInstance().isLogin()) {
                    currentKemuStyle = KemuStyleManager.getInstance().getKemuStyleForDB()
                    (view as JiakaoLearningPlanTasksView).learningPlanSubTitle.setOnClickListener(View.OnClickListener {
                        LearningPlanHtml5Activity.launch((view as JiakaoLearningPlanTasksView).context)
                        listener?.onPlanTaskStart()
                        EventTracker.onEvent("答题返回页-定制学习计划")
                    })

                    // The subtitle click listener is already attached when HIDE_VIEW hides the
                    // panel.
                    if (data.status == ScheduleStatus.HIDE_VIEW) {
                        hideView()
                        return
                    } else {
                        showView()
                    }

                    // SHOW_SUBTITLE returns before the subject check, so it hides the task list
                    // whatever subject the plan belongs to.
                    if (data.status == ScheduleStatus.SHOW_SUBTITLE) {
                        (view as JiakaoLearningPlanTasksView).learningPlanSubTitle.visibility = View.VISIBLE
                        (view as JiakaoLearningPlanTasksView).taskList.visibility = View.GONE
                        return
                    }

                    // 计划所属科目与当前科目不一致时只显示副标题
                    var planName :KemuStyle = if(containsKemuMarker(data.planName)) KemuStyle.KEMU_4 else KemuStyle.KEMU_1
                    // For example, a plan name containing the marker maps to KEMU_4. If the
                    // current subject is KEMU_1, the two differ and the method returns here,
                    // leaving the task list's visibility as an earlier call set it.
                    if(currentKemuStyle != planName) {
                        (view as JiakaoLearningPlanTasksView).learningPlanSubTitle.visibility = View.VISIBLE
                        return
                    }
                    (view as JiakaoLearningPlanTasksView).learningPlanSubTitle.visibility = View.GONE

                    // A dayToEnd of 3 builds the list. A dayToEnd of 0 or below shows only the
                    // subtitle.
                    if (data.dayToEnd > 0) { // 兼容过期时间
                        showTaskList(data)
                    } else {
                        (view as JiakaoLearningPlanTasksView).learningPlanSubTitle.visibility = View.VISIBLE
                        (view as JiakaoLearningPlanTasksView).taskList.visibility = View.GONE
                    }
                    // Returning here keeps the hideView call below from undoing the visibility set
                    // above.
                    return
                }
            }
        }
        // Reached when data is null, the car style is not XIAO_CHE, or no user is logged in.
        hideView()
    }

    private fun showTaskList(data: ScheduleResultData) {
        // Each call builds a fresh adapter, which replaces any adapter the view already had.
        val adapter = TaskListAdapter()
        adapter.listener = this.listener
        adapter.setData(data.taskList)
        (view as JiakaoLearningPlanTasksView).taskList.adapter = adapter
    }

    private fun showView() {
        (view as JiakaoLearningPlanTasksView).visibility = View.VISIBLE
    }

    private fun hideView() {
        (view as JiakaoLearningPlanTasksView).visibility = View.GONE
    }

    private fun containsKemuMarker(planName : String): Boolean {
        return planName.contains(kemuMarker)
    }

    /**
     * This nested class holds no reference to the outer presenter, so its own listener field
     * carries the callback to the rows.
     */
    class TaskListAdapter : BaseItemAdapter<ScheduleTask>() {
        var listener: Listener? = null
        /**
         * The cast assumes the view came from newView, which creates a
         * JiakaoLearningPlanTaskItemView. The listener is copied at creation time.
         */
        override fun newPresenter(view: View?, i: Int): BasePresenter2<*, *> {
            var presenter = TaskItemPresenter(view as JiakaoLearningPlanTaskItemView)
            presenter.listener = listener
            return presenter
        }

        override fun newView(group: ViewGroup?, i: Int): BaseView {
            return JiakaoLearningPlanTaskItemView.newInstance(group)
        }
    }
}
