/*
 * load first checks that the question database is open. It then runs one grouped query that counts
 * each knowledge point's questions for the subject.
 */
package loader

import cn.callalin.android.synchronization.style.KemuStyle

import database.QuestionDBManager
import knowledge.KnowledgePageRequest

/**
 * The question ranges of a subject's knowledge points in the installed bank: one page per point holding all
 * its questions. The bank is one year's, so every year gets the same ranges; null without a bank.
 */
class KnowledgeRangeLoader {

    fun load(kemu: KemuStyle, year: Int): List<KnowledgePageRequest>? {
        if (QuestionDBManager.getInstance().getDatabase() == null) {
            return null
        }
        // Row columns are read by index: column 0 is the knowledge id and column 2 is the question
        // count. A point with 12 questions becomes KnowledgePageRequest(id, 0, 12), and points
        // with no questions drop out through the inner join.
        return QuestionDBManager.getInstance().queryTitles(
                "SELECT k.knowledge_id, k.name, COUNT(q.question_id) FROM t_knowledge k"
                        + " JOIN t_question_knowledge q ON q.knowledge_id = k.knowledge_id WHERE k.kemu = ? GROUP BY k.knowledge_id ORDER BY k.knowledge_id",
                arrayOf(kemu.value.toString()))
                .map { KnowledgePageRequest(it[0] as Int, 0, it[2] as Int) }
    }
}
