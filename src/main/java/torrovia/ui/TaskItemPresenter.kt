/*
 * Binds one learning-plan task row. It shows the task name, a done or to-practice badge and a
 * current/target counter, and sends taps on the to-practice badge to handleTaskAction. That method
 * applies extra rules to tasks whose type contains "my-error". Then it opens the task's action
 * URL, notifies the listener passed down from LearningPlanPresenter, and logs an event for the
 * current subject.
 */
package torrovia.ui

import android.graphics.Color
import android.view.View
import cn.callalin.android.core.activity.ActivityStarter
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.practice_refactor.view.JiakaoLearningPlanTaskItemView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleTask
import practice.schedule.manager.PracticeScheduleManager
import style.KemuStyleManager
import util.CollectionUtils

class TaskItemPresenter(view: JiakaoLearningPlanTaskItemView) : BasePresenter2<BaseView, BaseModel>(view) {

    /**
     * TaskListAdapter sets this when it creates the presenter. When it is null, a tap still starts
     * the task but notifies no one.
     */
    var listener: LearningPlanPresenter.Listener? = null

    override fun bind(model: BaseModel) {
        bindTask(model as ScheduleTask)
    }

    fun bindTask(task: ScheduleTask) {
        (view as JiakaoLearningPlanTaskItemView).taskTitle.text = task.taskName

        var currentValue = task.currentValue
        // A task counts as finished once currentValue reaches targetValue. Its badge is then grey
        // and gets no click handler in this branch.
        if (task.currentValue >= task.targetValue) {
            (view as JiakaoLearningPlanTaskItemView).taskDetail.setTextColor(Color.parseColor("#666666"))
            (view as JiakaoLearningPlanTaskItemView).taskDetail.setBackgroundResource(R.drawable.learn_plan__round_corner_gary_shape)
            (view as JiakaoLearningPlanTaskItemView).taskDetail.text = "已完成"
            // Caps the counter, so currentValue 12 with targetValue 10 displays as 10/10.
            currentValue = task.targetValue
        } else {
            (view as JiakaoLearningPlanTaskItemView).taskDetail.setTextColor(Color.parseColor("#333333"))
            (view as JiakaoLearningPlanTaskItemView).taskDetail.setBackgroundResource(R.drawable.courseware__round_corner_white_shape)
            (view as JiakaoLearningPlanTaskItemView).taskDetail.text = "去练习"
            (view as JiakaoLearningPlanTaskItemView).taskDetail.setOnClickListener(View.OnClickListener {
                handleTaskAction(task)
            })
        }
        (view as JiakaoLearningPlanTaskItemView).taskDesc.text = "$currentValue/${task.targetValue}"
    }

    private fun handleTaskAction(task: ScheduleTask) {
        // An error-review task is blocked while taskAllTypeWithoutMyError is false. When there are
        // no errors today, it is reported as done instead of opened.
        if (task.taskType.contains("my-error")) {
            if (task.taskAllTypeWithoutMyError == false) {
                ToastUtils.showToast("请完成其它任务再巩固您的错题")
                return
            }
            if (CollectionUtils.getTodayErrorCount(KemuStyleManager.getInstance().kemuStyleForDB) <= 0) {
                ToastUtils.showToast("您今日无错题，该任务已完成")
                // Uploads a record for the current subject with fixed arguments. It then returns
                // without opening the task or notifying the listener.
                PracticeScheduleManager.uploadPracticeRecord(5, 1, 0L, null, KemuStyleManager.getInstance().kemuStyleForDB)
                return
            }
        }
        ActivityStarter.start(task.actionUrl)
        // The listener is told only after the start request for actionUrl has been made.
        listener?.onPlanTaskStart()
        // Any subject other than KEMU_1 is logged under the subject-four event name.
        if (KemuStyle.KEMU_1 == KemuStyleManager.getInstance().kemuStyleForDB) {
            EventTracker.onEvent("答题返回页-科目一-去做题")
        } else {
            EventTracker.onEvent("答题返回页-科目四-去做题")
        }
    }
}
