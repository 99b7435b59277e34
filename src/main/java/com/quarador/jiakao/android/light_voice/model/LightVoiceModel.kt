package com.quarador.jiakao.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 轻语音
 */
class LightVoiceModel(
        // 描述
        var content: String? = null,
        //url
        var iconUrl: String? = null,
        //标题
        var title: String? = null,
        //播放中的变黄灯
        var playing: Boolean = false,
        var contentList: List<VoiceModel>? = null
) : BaseModel
