/*
 * Picks the knowledge points a learner gets wrong most often, and is meant to run off the main
 * thread. Question-to-knowledge pairs are grouped by knowledge id, and each group's error rates
 * are averaged. The results are sorted from highest to lowest rate. The first five that have a
 * known, named knowledge entry are numbered and returned. findKnowledgeModel supplies the entry
 * for each id from the current style given by KemuStyleManager.
 */
package app.practice.knowledge

import android.support.annotation.WorkerThread
import cn.callalin.android.core.utils.StringUtils
import com.quarador.jiakao.android.practice.data.Question
import com.quarador.jiakao.android.practice.specific_practice.model.SpecificKnowledgeModel
import exam.ErrorPairUtils
import style.KemuStyleManager
import knowledgedata.KnowledgeDetailData
import knowledge.KnowledgeModelProvider

/**
 * 根据题目的错误信息，获取错误率较高的知识点列表
 */
class WeakKnowledgeSelector {
    /** 最大取多少个知识点 */
    private val MAX_COUNT = 5

    @WorkerThread
    fun buildWeakKnowledgeModels(): List<SpecificKnowledgeModel> {
        val errorRates = ErrorPairUtils.getErrorRates()

        // Each pair holds a question id first and a knowledge id second.
        val questionKnowledgeList = ErrorPairUtils.toKnowledgePairs(ErrorPairUtils.getQuestionKnowledgeList())

        // Maps a knowledge id to its wrongly answered questions; a question linked to several
        // knowledge points lands in each of their lists.
        val errorSubMap = HashMap<Int, MutableList<Question>>()
        for (questionKnowledgePair in questionKnowledgeList) {
            val knowledgeId = questionKnowledgePair.second
            val questionId = questionKnowledgePair.first

            val knowledgeQuestions = errorSubMap[knowledgeId]
            // An existing list always has at least one entry, so the else branch only runs the
            // first time an id is seen.
            if (knowledgeQuestions != null && knowledgeQuestions.isNotEmpty()) {
                knowledgeQuestions.add(Question(questionId))
            } else {
                errorSubMap[knowledgeId] = mutableListOf(Question(questionId))
            }
        }

        val models = mutableListOf<SpecificKnowledgeModel>()
        for ((knowledgeId, errorQuestions) in errorSubMap) {
            // Averages the group's error rates, e.g. questions with rates 0.2 and 0.6 give 0.4;
            // the divisor is never zero because every list starts with one question.
            var sumErrorRate = 0.0
            for (errorQuestion in errorQuestions) {
                sumErrorRate += errorRates.get(errorQuestion.questionId)
            }

            val knowledgeModel = SpecificKnowledgeModel(knowledgeId, findKnowledgeModel(knowledgeId),
                    sumErrorRate / errorQuestions.size)
            models.add(knowledgeModel)
        }

        // Highest rate comes first; models with equal rates keep HashMap iteration order, which is
        // not defined.
        models.sortWith(ErrorRateComparator.errorRateDescComparator)

        val resultModels = mutableListOf<SpecificKnowledgeModel>()
        var index = 0
        for (model in models) {
            // Entries with a negative id or no named knowledge entry are skipped before the limit
            // is checked, so they never take one of the five places.
            if (model.knowledgeId < 0 || model.knowledgeModel == null
                    || StringUtils.isEmpty(model.knowledgeModel?.name)) {
                continue
            }

            if (resultModels.size >= MAX_COUNT) break

            // Numbering starts at 1 and counts only the models that are kept.
            model.index = ++index

            resultModels.add(model)
        }

        return resultModels
    }

    /**
     * Looks up the style and its model set again for every knowledge id.
     */
    private fun findKnowledgeModel(knowledgeId: Int): KnowledgeDetailData? {
        val style = KemuStyleManager.getInstance().getKemuStyle()
        val knowledgeModels = KnowledgeModelProvider.getInstance().getModels(style)

        return knowledgeModels[knowledgeId]
    }

    /** 错误率高的排在前面 */
    private class ErrorRateComparator : Comparator<SpecificKnowledgeModel> {
        override fun compare(o1: SpecificKnowledgeModel, o2: SpecificKnowledgeModel): Int {
            return compareByErrorRate(o1, o2)
        }

        fun compareByErrorRate(lhs: SpecificKnowledgeModel, rhs: SpecificKnowledgeModel): Int {
            val lhsErrorRate = lhs.errorRate
            val rhsErrorRate = rhs.errorRate
            // The arguments are reversed, so larger rates sort first.
            return rhsErrorRate.compareTo(lhsErrorRate)
        }

        companion object {
            val errorRateDescComparator = ErrorRateComparator()
        }
    }
}
