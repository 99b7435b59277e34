/*
 * Binds one reminder row: the time zero-padded, the weekdays as text, and the switch tied both
 * ways to model.enabled.
 */
package presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.vip.practiceSchedule.model.RemindModel
import com.quarador.jiakao.android.vip.practiceSchedule.model.RemindWeekModel
import com.quarador.jiakao.android.vip.practiceSchedule.view.RemindMainListItemView

/** Shows a reminder's time and weekdays (每天 for all seven); the switch turns the reminder on and off. */
class RemindMainListPresenter(view: RemindMainListItemView) : BasePresenter2<RemindMainListItemView, RemindModel>(view) {

    override fun bind(model: RemindModel) {
        // Example: hour 7 and minute 5 show as "07:05".
        view.tvTime.text = String.format("%02d:%02d", model.hour, model.minute)
        view.tvWeek.text = if (model.weekDays.size == 7) "每天"
                else model.weekDays.sorted().joinToString(" ") { RemindWeekModel.nameOf(it) }
        // Clearing the listener before setting isChecked keeps a recycled row's previous listener
        // from writing this state into the model it was bound to before.
        view.switchRemind.setOnCheckedChangeListener(null)
        view.switchRemind.isChecked = model.enabled
        view.switchRemind.setOnCheckedChangeListener { _, checked -> model.enabled = checked }
    }
}
