/*
 * Binds one tag row of the analysis list: a numbered, coloured badge, the tag name and its
 * question count. Tapping any of the three opens a practice session over that tag's questions, or
 * shows a toast when there are none. The session uses the car and subject styles currently held by
 * their singleton managers.
 */
package com.quarador.jiakao.android.paid_vip.vip_guide.presenter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter2
import style.CarStyleManager
import style.KemuStyleManager
import com.quarador.jiakao.android.paid_vip.vip_guide.model.TagItemModel
import com.quarador.jiakao.android.paid_vip.vip_guide.view.AnalysePassRateListItemView
import com.quarador.jiakao.android.practice.data.Question
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher

class TagItemPresenter(view: AnalysePassRateListItemView?) : BasePresenter2<AnalysePassRateListItemView, TagItemModel>(view) {

    override fun bind(model: TagItemModel?) {
        bindTagItem(model)
    }

    /**
     * Maps display numbers 1 to 4 to four shades. Any other number, such as 5 for the fifth row,
     * falls back to the first shade.
     */
    private fun getColor(index: Int): Int {
        when (index) {
            1 -> return Color.parseColor("#0078DC")
            2 -> return Color.parseColor("#0089FB")
            3 -> return Color.parseColor("#00B3FE")
            4 -> return Color.parseColor("#5DC2EC")
        }
        return Color.parseColor("#0078DC")
    }

    fun bindTagItem(model: TagItemModel?) {
        model ?: return
        // Converts the zero-based index to the shown number, so index 0 displays as 1 and picks
        // the first shade.
        val index = model.index + 1
        (view.leftIndex.background as? GradientDrawable)?.apply {
            setColor(getColor(index))
        }
        view.leftIndex.text = index.toString()
        view.tagName.text = model.tagName
        val questionList = model.questionList
        // A null list counts as zero questions.
        view.questionCount.text = if (questionList != null) questionList!!.size.toString() else "0"

        // All three views share the same handler, which captures the list from this bind.
        view.leftIndex.setOnClickListener {
            openPractice(questionList)
        }

        view.tagName.setOnClickListener {
            openPractice(questionList)
        }

        view.questionCount.setOnClickListener {
            openPractice(questionList)
        }
    }

    private fun openPractice(questionList:List<Question>?){
        // Checks the list for emptiness before launching, so an empty tag shows a message instead
        // of opening practice.
        if (CollectionUtils.isEmpty(questionList)) {
            MainThreadUtils.toast("当前练习没有题目!")
        } else {
            PracticeLauncher.launch(
                view.context,
                -1,
                questionList,
                false,
                false,
                CarStyleManager.getInstance().carStyle,
                KemuStyleManager.getInstance().kemuStyle
            )
        }
    }

}
