/*
 * Holds the pass rate and description shown in the analysis header.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class AnalyseHeaderModel(
        var passRate: Float = 0F,
        var desc: String? = ""
) : BaseModel
