package com.quarador.jiakao.android.paid_vip.video_player.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * A video of the VIP course: its title, picture, length in seconds and address.
 */
class VipVideoDetailModel(
        var id: Int = 0,
        var title: String? = null,
        var imageUrl: String? = null,
        var duration: Long = 0,
        var videoUrl: String? = null
) : BaseModel
