/*
 * Supplies the remind main list's item views and their presenters to BaseItemAdapter. The adapter
 * creates each RemindMainListItemView, then binds it to a RemindMainListPresenter. The RemindModel
 * items are rendered through that pairing.
 */
package practice.schedule.remind

import android.view.View
import android.view.ViewGroup

import presenter.RemindMainListPresenter

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.vip.practiceSchedule.model.RemindModel
import com.quarador.jiakao.android.vip.practiceSchedule.view.RemindMainListItemView

import adapter.BaseItemAdapter

/**
 * 描述: 学习计划提醒主页列表适配器
 **/
class RemindMainListAdapter: BaseItemAdapter<RemindModel>() {

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        // Assumes the view came from newView. Any other view type would fail this cast.
        return RemindMainListPresenter(view as RemindMainListItemView)
    }

    override fun newView(viewGroup: ViewGroup?, viewType: Int): BaseView {
        return RemindMainListItemView.newInstance(viewGroup)
    }

}
