/*
 * Describes one tag row: its zero-based position, tag id and name, and the questions practised
 * from it.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import com.quarador.jiakao.android.practice.data.Question

class TagItemModel(
        var index: Int = 0,
        var tagId: Int? = null,
        var tagName: String? = "",
        var questionList: List<Question>? = null
) : BaseModel
