package com.quarador.jiakao.android.practice_refactor.data.practice

import cn.callalin.android.ui.framework.mvp.BaseModel
import com.quarador.jiakao.android.practice.data.Question

/**
 * A question as its share image shows it: the fun share (趣分享) or the ask-a-friend one (考朋友), its short
 * explanation, difficulty stars and share of wrong answers (a fraction).
 */
class ShareQuestionData(
        val question: Question,
        val interestedShare: Boolean,
        val conciseExplain: String?,
        val starCount: Int,
        val errorRate: Float
) : BaseModel
