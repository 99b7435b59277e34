/*
 * Counts answered questions by reading one boolean per question id, kept under the id as text in a
 * single preference file. Ids never written count as unanswered.
 */
package question

import cn.callalin.android.core.utils.PreferenceUtils

/**
 * The questions the user has answered, kept by question id.
 */
object QuestionRecordUtils {
    private const val PREF_NAME = "jiakao_question_done"

    /** How many of the given questions have been answered. */
    @JvmStatic
    fun countDone(questionIds: List<Int>): Int {
        // A repeated id is counted each time it appears.
        return questionIds.count { PreferenceUtils.getBoolean(PREF_NAME, it.toString(), false) }
    }
}
