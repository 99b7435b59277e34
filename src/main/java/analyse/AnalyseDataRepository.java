/*
 * Builds the analysis screen's three parts: a header from stored exam records, and two
 * knowledge-point lists from the question database. Each list walks every tag from
 * KnowledgeModelProvider and queries that tag's questions through the question-knowledge link
 * table. It keeps only tags with at least one match and hands them to ordered for sorting and
 * numbering. Every method reads storage synchronously.
 */
package analyse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.exam.data.ExamRecord;
import com.quarador.jiakao.android.paid_vip.vip_guide.model.AnalyseHeaderModel;
import com.quarador.jiakao.android.paid_vip.vip_guide.model.AnalyseListModel;
import com.quarador.jiakao.android.paid_vip.vip_guide.model.TagItemModel;
import com.quarador.jiakao.android.practice.data.PracticeTag;
import com.quarador.jiakao.android.practice.data.Question;

import database.QuestionDBManager;
import errorbook.QuestionRecordStore;
import knowledge.KnowledgeModelProvider;
import record.ExamRecordStore;
import style.KemuStyleManager;

/**
 * The pass-rate analysis of the current subject: the predicted pass rate from the latest mock
 * exams, and the knowledge points with undone and with wrongly answered questions, most first.
 * Reads the bank and the records, so it runs off the main thread.
 */
public class AnalyseDataRepository {
    private static final int EXAMS_COUNTED = 3;

    /** The average score of the latest three exams; 0 (shown as --) without any. */
    public AnalyseHeaderModel getHeaderModel() {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        List<ExamRecord> latest = new ArrayList<>();
        for (ExamRecord record : ExamRecordStore.getExamRecords()) {
            // Keeps the first three records of the current subject in the order the store returns
            // them; later matches are skipped, not counted.
            if (record.getKemu() == kemuStyle.getValue() && latest.size() < EXAMS_COUNTED) {
                latest.add(record);
            }
        }
        if (latest.isEmpty()) {
            return new AnalyseHeaderModel(0f, "还没有模拟考试成绩，先考一次再来分析吧");
        }
        float sum = 0;
        for (ExamRecord record : latest) {
            sum += record.getResult();
        }
        // For results of 90, 85 and 96, the sum is 271; divided by 3 that is 90.33, which rounds
        // to 90.
        return new AnalyseHeaderModel(Math.round(sum / latest.size()), "根据最近" + latest.size() + "次模拟考试成绩预测");
    }

    public AnalyseListModel getUndoneListModel() {
        List<TagItemModel> tags = new ArrayList<>();
        for (PracticeTag tag : KnowledgeModelProvider.getInstance().getTagList()) {
            // A question counts as undone when done = 0. The tag id is bound as the query
            // argument, and rows come back ordered by question id.
            List<Question> undone = QuestionDBManager.getInstance().queryQuestions(
                    "done = 0 AND question_id IN (SELECT question_id FROM t_question_knowledge WHERE knowledge_id = ?)",
                    new String[]{String.valueOf(tag.getTagId())}, "question_id");
            if (!undone.isEmpty()) {
                tags.add(new TagItemModel(0, tag.getTagId(), tag.getLabel(), undone));
            }
        }
        return new AnalyseListModel("未做题", "按知识点", ordered(tags));
    }

    public AnalyseListModel getErrorListModel() {
        // The wrong-answer ids for the current subject are fetched once and matched against each
        // tag's questions below.
        List<Integer> errorIds = QuestionRecordStore.errorQuestionIds(KemuStyleManager.getInstance().getKemuStyle());
        List<TagItemModel> tags = new ArrayList<>();
        for (PracticeTag tag : KnowledgeModelProvider.getInstance().getTagList()) {
            List<Question> wrong = new ArrayList<>();
            for (Question question : QuestionDBManager.getInstance().queryQuestions(
                    "question_id IN (SELECT question_id FROM t_question_knowledge WHERE knowledge_id = ?)",
                    new String[]{String.valueOf(tag.getTagId())}, "question_id")) {
                // A question linked to several tags counts as wrong in each of them.
                if (errorIds.contains(question.getQuestionId())) {
                    wrong.add(question);
                }
            }
            if (!wrong.isEmpty()) {
                // Index 0 is a placeholder; ordered sets the real index.
                tags.add(new TagItemModel(0, tag.getTagId(), tag.getLabel(), wrong));
            }
        }
        return new AnalyseListModel("薄弱知识点", "按错题数", ordered(tags));
    }

    /** Most questions first, numbered in that order. */
    private static List<TagItemModel> ordered(List<TagItemModel> tags) {
        Collections.sort(tags, new Comparator<TagItemModel>() {
            @Override
            public int compare(TagItemModel a, TagItemModel b) {
                // The list is sorted by question count, highest first; Collections.sort is stable,
                // so tags with equal counts keep the tag list's order.
                return b.getQuestionList().size() - a.getQuestionList().size();
            }
        });
        for (int i = 0; i < tags.size(); i++) {
            // For example, counts of 3, 7 and 5 sort to 7, 5 and 3, and those tags take indexes 0,
            // 1 and 2.
            tags.get(i).setIndex(i);
        }
        return tags;
    }
}
