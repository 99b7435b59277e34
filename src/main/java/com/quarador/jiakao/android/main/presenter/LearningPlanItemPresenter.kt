/*
 * Shows one schedule task in a row. bind casts the model to ScheduleTask and hands it to
 * renderTask, which fills the description, the action button, the progress bar and a
 * "current/target" label. A finished task (current at or above target) gets the greyed button, a
 * full bar and a clamped count, and no listener is attached in that branch. An unfinished task
 * gets a rounded percentage and a listener that runs onPlanItemClick, which may stop an
 * error-review task before opening the task's actionUrl and logging an event chosen by the current
 * KemuStyle.
 */
package com.quarador.jiakao.android.main.presenter

import android.graphics.Color
import cn.callalin.android.core.activity.ActivityUtils
import cn.callalin.android.core.ui.ToastUtils
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.main.view.JiakaoMainLearningPlanItemView
import com.quarador.jiakao.android.utils.EventTracker
import com.quarador.jiakao.android.vip.practiceSchedule.data.ScheduleTask
import style.KemuStyleManager
import practice.schedule.manager.PracticeScheduleManager
import errorbook.ErrorQuestionCounter

class LearningPlanItemPresenter(view: JiakaoMainLearningPlanItemView) : BasePresenter2<JiakaoMainLearningPlanItemView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        // A null model, or one that is not a ScheduleTask, makes this cast throw.
        this.renderTask(model as ScheduleTask)
    }

    fun renderTask(task: ScheduleTask) {
        val view = this.view
        view.getPlanItemDesc().text = task.taskName
        var currentValue = task.currentValue
        if (task.currentValue >= task.targetValue) {
            view.getPlanItemClicl().setTextColor(Color.parseColor("#666666"))
            view.getPlanItemClicl().setBackgroundResource(R.drawable.learn_plan__round_corner_gary_shape);
            view.getPlanItemClicl().text = "已完成"
            view.getPlanItemProgress().progress = 100
            // Clamps the label so it never shows more than the target, e.g. current 12 and target
            // 10 shows "10/10".
            currentValue = task.targetValue
        } else {
            view.getPlanItemClicl().setTextColor(Color.parseColor("#333333"))
            view.getPlanItemClicl().setBackgroundResource(R.drawable.courseware__round_corner_white_shape)
            view.getPlanItemClicl().text = "去做题"
            // Adding 0.5 before truncating rounds half up, e.g. 3 of 8 gives 37.5 + 0.5 = 38.
            val progresValue = (task.currentValue.toFloat() / task.targetValue.toFloat() * 100 + 0.5).toInt()
            // Small non-zero progress is shown as at least 10
            if (1 > progresValue || 10 < progresValue) {
                view.getPlanItemProgress().progress = progresValue
            } else {
                view.getPlanItemProgress().progress = 10
            }
            view.getPlanItemClicl().setOnClickListener {
                this.onPlanItemClick(task)
            }
        }
        // Uses the clamped value from the finished branch, so over-target progress shows as
        // target/target.
        view.getPlanItemProgressDesc().text = "${currentValue}/${task.targetValue}"
    }

    private fun onPlanItemClick(task: ScheduleTask) {
        // Matches any taskType containing the substring, not only an exact value.
        if (task.taskType.contains("my-error")) {
            // Only an explicit false blocks the task with a toast; any other value goes on to the
            // error count.
            if (task.taskAllTypeWithoutMyError == false) {
                ToastUtils.showToast("请完成其它任务再巩固您的错题");
                return
            } else {
                // Counts errors for the current KemuStyle database value; zero or fewer means
                // nothing to review.
                if (ErrorQuestionCounter.countErrors(KemuStyleManager.getInstance()
                                .kemuStyleForDB) <= 0) {
                    ToastUtils.showToast("您今日无错题，该任务已完成")
                    // Nothing to review, so the task is reported as done
                    PracticeScheduleManager.uploadPracticeRecord(
                            5,
                            1,
                            0L,
                            null,
                            KemuStyleManager.getInstance().kemuStyleForDB
                    )
                    // Returning here skips opening actionUrl and skips the tracking event.
                    return
                }
            }
        }
        ActivityUtils.openUrl(task.actionUrl)
        // Any style other than KEMU_1 logs the second event name.
        if (KemuStyle.KEMU_1 == KemuStyleManager.getInstance().kemuStyleForDB)
            EventTracker.onEvent("首页学习计划-科目一-去做题")
        else
            EventTracker.onEvent("首页学习计划-科目四-去做题")
    }
}
