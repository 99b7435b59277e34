/*
 * Carries the list's two heading texts and the tag rows listed beneath them.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class AnalyseListModel(
        var title: String? = "",
        var subTitle: String? = "",
        var tagList: List<TagItemModel>? = null
) : BaseModel
