/*
 * Binds a VIP course video row: the title, the length as minutes and seconds, the picture and the
 * lock. VIP status is read at bind time to show or hide the lock and read again on each tap. Only
 * a tap by a user who is not VIP opens the VIP page.
 */
package com.quarador.jiakao.android.paid_vip.video_player.presenter

import android.view.View
import app.vip.codes.PaidVipManager
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import com.quarador.jiakao.android.R
import com.quarador.jiakao.android.paid_vip.video_player.model.VipVideoDetailModel
import com.quarador.jiakao.android.paid_vip.video_player.view.VipVideoNewListItemView
import style.CarStyleManager
import style.KemuStyleManager

/**
 * A VIP course video row: without VIP it shows the lock, and a tap opens the VIP page.
 */
class VipVideoPresenter(view: VipVideoNewListItemView) : BasePresenter2<VipVideoNewListItemView, VipVideoDetailModel>(view) {

    override fun bind(model: VipVideoDetailModel) {
        view.title.text = model.title
        // Splits seconds into minutes and seconds. For example, 125 gives "02:05" and 3725 gives
        // "62:05", because minutes are not wrapped into hours.
        view.duration.text = String.format("%02d:%02d", model.duration / 60, model.duration % 60)
        view.image.displayImage(model.imageUrl, R.drawable.jiakao_bg_zhanweitu)
        val vip = PaidVipManager.getInstance().isVip
        // Set on every bind, so a recycled row never keeps the lock state of the model it showed
        // before.
        view.lock.visibility = if (vip) View.GONE else View.VISIBLE
        view.setOnClickListener {
            // Re-read at tap time, so a user who became VIP after the bind opens nothing even
            // though the lock may still be shown.
            if (!PaidVipManager.getInstance().isVip) {
                PaidVipManager.getInstance().openVipPage(view.context, CarStyleManager.getInstance().carStyle,
                        KemuStyleManager.getInstance().kemuStyle, "VIP课程视频")
            }
        }
    }
}
