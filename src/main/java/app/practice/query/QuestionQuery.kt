/*
 * Collects practice questions for a subject and year. The loader turns them into knowledge page
 * requests, each request is run as one paged SQL query, and the merged results are de-duplicated.
 * Every query opens the question database through QuestionDBManager and closes it again in its
 * finally block.
 */
package app.practice.query

import android.database.Cursor

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.IOUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.synchronization.style.KemuStyle

import com.quarador.jiakao.android.practice.data.Question

import database.QuestionDBManager
import knowledge.KnowledgePageRequest
import loader.KnowledgeRangeLoader

class QuestionQuery {

    fun getQuestions(kemu: KemuStyle, year: Int): List<Question>? {
        val loader = KnowledgeRangeLoader()
        val knowledgePageRequests = loader.load(kemu, year)
        // Returns null rather than an empty list when the loader yields nothing.
        if (CollectionUtils.isEmpty(knowledgePageRequests)) {
            return null
        }

        val questions = ArrayList<Question>()
        for (knowledgePageRequest in knowledgePageRequests!!) {
            // A query that throws returns null and is skipped, so the result can be partial
            // without any signal.
            queryByKnowledge(knowledgePageRequest)?.let { questions.addAll(it) }
        }

        // drop questions that belong to more than one knowledge point
        val set = HashSet(questions)
        // Duplicates are collapsed through Question's equals and hashCode, and the final order
        // follows the set's iteration, not the query order.
        questions.clear()
        questions.addAll(set)
        return questions
    }

    private fun queryByKnowledge(knowledgePageRequest: KnowledgePageRequest): List<Question>? {
        var cursor: Cursor? = null
        try {
            val retList = ArrayList<Question>()
            val questionDBManager = QuestionDBManager.getInstance()
            val sqLiteDatabase = questionDBManager.getDatabase()
            // Selects questions linked to the knowledge id, keeps only those in chapters listed
            // for car type 'car' and areacode 0, and pages them with SQLite's "limit
            // offset,count". For example, offset 20 and limit 10 returns the 21st to 30th ids. If
            // getDatabase gives null, the cursor stays null and an empty list comes back.
            cursor = sqLiteDatabase?.rawQuery("select question_id,chapter_id from t_question t1 where t1.question_id in (select question_id from t_question_knowledge where knowledge_id = "
                    + knowledgePageRequest.knowledgeId
                    + ") and t1.chapter_id in (select chapter_id from t_exam_regular where car_type = 'car' and areacode=0) order by question_id limit "
                    + knowledgePageRequest.offset + "," + knowledgePageRequest.limit, null)
            while (cursor != null && cursor.moveToNext()) {
                // Each Question is built from its id alone.
                retList.add(Question(cursor.getInt(cursor.getColumnIndex("question_id"))))
            }
            return retList
        } catch (e: Exception) {
            Logger.d("chenlin", e)
        } finally {
            // Runs on both the success and the exception paths, so the cursor and the database are
            // closed after every request.
            IOUtils.close(cursor)
            QuestionDBManager.getInstance().closeDatabase()
        }
        return null
    }
}
