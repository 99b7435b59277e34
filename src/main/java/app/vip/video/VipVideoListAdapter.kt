/*
 * Feeds VipVideoDetailModel items to a list: BaseItemAdapter asks newView for each row view and
 * newPresenter to bind it, and both ignore viewType, so every row is one item view type.
 */
package app.vip.video

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.ui.framework.mvp.BasePresenter2
import cn.callalin.android.ui.framework.mvp.BaseView

import com.quarador.jiakao.android.paid_vip.video_player.model.VipVideoDetailModel
import com.quarador.jiakao.android.paid_vip.video_player.presenter.VipVideoPresenter
import com.quarador.jiakao.android.paid_vip.video_player.view.VipVideoNewListItemView

import adapter.BaseItemAdapter

class VipVideoListAdapter : BaseItemAdapter<VipVideoDetailModel>() {
    override fun newView(parent: ViewGroup?, viewType: Int): BaseView =
        VipVideoNewListItemView.newInstance(parent)

    /**
     * The cast holds because newView only ever builds VipVideoNewListItemView.
     */
    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> =
        VipVideoPresenter(view as VipVideoNewListItemView)
}
