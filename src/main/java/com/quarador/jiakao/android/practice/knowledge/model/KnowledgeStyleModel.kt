package com.quarador.jiakao.android.practice.knowledge.model

import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * A knowledge card: its point, the card style (gif_blue, image_blue or text_blue), the pictures,
 * summary and description it shows.
 */
class KnowledgeStyleModel(
        var knowledgeId: Int = 0,
        var title: String? = null,
        var style: String? = null,
        var firstImage: String? = null,
        var secondImage: String? = null,
        var secondDuration: Long? = null,
        var summary: String? = null,
        var description: String? = null,
        var hideBottomButton: Boolean = false
) : BaseModel
