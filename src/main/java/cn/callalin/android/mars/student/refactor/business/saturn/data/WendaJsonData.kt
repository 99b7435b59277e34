package cn.callalin.android.mars.student.refactor.business.saturn.data

import cn.callalin.android.saturn.sdk.model.TopicListJsonData

import java.io.Serializable

/**
 * 问答关联数据
 *
 */
data class WendaJsonData(
        var itemList: List<TopicListJsonData>? = null,
        var count: Int = 0
) : Serializable
