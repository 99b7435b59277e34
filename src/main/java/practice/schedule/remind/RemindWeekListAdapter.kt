/*
 * Supplies the week-selection list's item views and their presenters to BaseItemAdapter. The
 * adapter pairs each RemindWeekSelectItemView with a RemindWeekListPresenter to render
 * RemindWeekModel items.
 */
package practice.schedule.remind

import android.view.View
import android.view.ViewGroup

import presenter.RemindWeekListPresenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.vip.practiceSchedule.model.RemindWeekModel
import com.quarador.jiakao.android.vip.practiceSchedule.view.RemindWeekSelectItemView

import adapter.BaseItemAdapter

class RemindWeekListAdapter: BaseItemAdapter<RemindWeekModel>() {

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // The cast relies on newView having produced a RemindWeekSelectItemView for every
        // viewType.
        return RemindWeekListPresenter(view as RemindWeekSelectItemView)
    }

    override fun newView(viewGroup: ViewGroup?, viewType: Int): BaseView {
        return RemindWeekSelectItemView.newInstance(viewGroup)
    }

}
