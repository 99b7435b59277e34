/*
 * Binds a weekday row to its model's selected flag. Each tap flips the flag and the checked look
 * together, so the model holds the state.
 */
package presenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.vip.practiceSchedule.model.RemindWeekModel
import com.quarador.jiakao.android.vip.practiceSchedule.view.RemindWeekSelectItemView

/** Shows a weekday, checked when picked; a tap picks it or drops it. */
class RemindWeekListPresenter(view: RemindWeekSelectItemView) : BasePresenter2<RemindWeekSelectItemView, RemindWeekModel>(view) {

    override fun bind(model: RemindWeekModel) {
        view.tvWeek.text = RemindWeekModel.nameOf(model.day)
        view.tvWeek.isChecked = model.selected
        // The listener is replaced on every bind, so a recycled view only toggles the model it is
        // bound to now.
        view.setOnClickListener {
            model.selected = !model.selected
            view.tvWeek.isChecked = model.selected
        }
    }
}
