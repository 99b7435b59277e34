/*
 * Binds one knowledge-point row, showing its index number in a colour that cycles through five
 * slots and its name. A tap on the row mask opens a practice session for that knowledge id and
 * records a statistics event.
 */
package app.specific.presenter

import android.graphics.Color

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter2

import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher
import com.quarador.jiakao.android.practice.specific_practice.model.SpecificKnowledgeModel
import com.quarador.jiakao.android.practice.specific_practice.view.SpecificKnowledgeItemView
import com.quarador.jiakao.android.utils.StatisticsUtils
import org.jetbrains.anko.textColor


class SpecificKnowledgePresenter(view: SpecificKnowledgeItemView?) : BasePresenter2<SpecificKnowledgeItemView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // Any model other than SpecificKnowledgeModel throws ClassCastException here.
        bindModel(model as SpecificKnowledgeModel)
    }

    fun bindModel(model: SpecificKnowledgeModel) {
        view.apply {
            index.apply {
                text = model.index.toString()
                this.textColor = getIndexColor(model.index)
            }
            // A null knowledgeModel gives empty strings, which are still passed to the launcher
            // and to tracking.
            val name = model.knowledgeModel?.name ?: ""
            val description = model.knowledgeModel?.description ?: ""
            btnName.text = name

            itemMask.setOnClickListener {
                // The name, description and id are captured at bind time, so a tap uses the values
                // from the latest bind.
                PracticeLauncher.launch(this@SpecificKnowledgePresenter.view.context, name, description, model.knowledgeId, false, true)
                trackClick(model.knowledgeId, name)
            }
        }
    }

    private fun getIndexColor(index: Int): Int {
        // The index cycles every five: index 7 gives 7 % 5 = 2 and so #AFC8D6. Slots 0 and 4 share
        // #333333, and a negative index has a negative remainder, which falls through to the
        // default.
        when (index % 5) {
            0 -> return Color.parseColor("#333333")
            1 -> return Color.parseColor("#FFB800")
            2 -> return Color.parseColor("#AFC8D6")
            3 -> return Color.parseColor("#D65E3B")
            4 -> return Color.parseColor("#333333")
        }
        return Color.parseColor("#333333")
    }

    private fun trackClick(knowledgeId: Int, name: String) {
        val map = HashMap<String, Any>()
        map[StatisticsUtils.StatisticsPropertyKey.STR1] = knowledgeId
        map[StatisticsUtils.StatisticsPropertyKey.STR2] = name
        // STR3 is fixed to this page's label, so every event records it as the source page.
        map[StatisticsUtils.StatisticsPropertyKey.STR3] = "专项练习页"
        StatisticsUtils.onEventProperties("知识点统计", map)
    }
}
