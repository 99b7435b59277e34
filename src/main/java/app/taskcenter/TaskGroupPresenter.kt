/*
 * Renders one TaskGroup as a titled section. Its container holds one TaskCenterTaskItemView per
 * task, each bound by its own TaskItemPresenter.
 */
package app.taskcenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.jifen.lib.data.TaskGroup
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskCenterTaskItemView
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskGroupItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

class TaskGroupPresenter(view: TaskGroupItemView?) : BasePresenter2<TaskGroupItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        bindGroup(model as TaskGroup?)
    }

    fun bindGroup(group: TaskGroup?) {
        // A null group or an empty task list leaves the previous title and rows in place.
        if (group != null && !CollectionUtils.isEmpty(group.list)) {
            view.sectionTitle.text = group.title
            // Clearing first keeps a rebound view from stacking old task rows under the new ones.
            view.sectionContainer.removeAllViews()
            group.list.forEach {
                val itemView = TaskCenterTaskItemView.newInstance(view.sectionContainer)
                val presenter = TaskItemPresenter(itemView)
                presenter.bindTask(it)
                view.sectionContainer.addView(itemView)
            }
        }
    }
}
