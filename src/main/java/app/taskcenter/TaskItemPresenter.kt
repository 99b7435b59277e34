/*
 * Fills a task row from a TaskInfo through bindTask. The generic bind does nothing, so a row stays
 * empty unless bindTask is called.
 */
package app.taskcenter

import cn.callalin.android.jifen.lib.data.TaskInfo
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskCenterTaskItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

/**
 * One task row of a task-centre section: the task's title and the points it earns.
 */
class TaskItemPresenter(view: TaskCenterTaskItemView) : BasePresenter2<TaskCenterTaskItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
    }

    fun bindTask(task: TaskInfo) {
        view.title.text = task.title
        // For example, a score of 10 shows as +10积分.
        view.score.text = "+" + task.score + "积分"
    }
}
