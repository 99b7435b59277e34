/*
 * Holds an optional voice text as a read-only model value.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class QuestionSkillVoiceModel(val voiceText: String? = ""): BaseModel
