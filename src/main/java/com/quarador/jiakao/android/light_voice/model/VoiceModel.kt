/*
 * Holds one order text and its count; LightVoiceModel keeps a list of these.
 */
package com.quarador.jiakao.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class VoiceModel(
        var count: Int = 0,
        var orderContent: String? = null
) : BaseModel
