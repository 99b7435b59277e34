/*
 * Carries one weak point's id, its nullable bank entry and its error rate; index is set after
 * construction and is 0 until then.
 */
package com.quarador.jiakao.android.practice.specific_practice.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import knowledgedata.KnowledgeDetailData

/** A weak knowledge point: its bank entry, the average error rate of its wrong questions and its place in the list. */
class SpecificKnowledgeModel(val knowledgeId: Int, val knowledgeModel: KnowledgeDetailData?, val errorRate: Double) : BaseModel {
    var index: Int = 0
}
