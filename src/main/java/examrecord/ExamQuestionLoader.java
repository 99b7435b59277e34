/*
 * Turns a stored exam into question objects. loadQuestions reads the record's {question id, chosen
 * option} rows from ExamRecordStore and splits them into two parallel arrays for fromBank.
 * fromBank fetches all the ids in one bank query and rebuilds the paper in the given order.
 */
package examrecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.quarador.jiakao.android.practice.data.Question;

import database.QuestionDBManager;
import record.ExamRecordStore;

/** Rebuilds a stored exam paper from the bank: its questions in paper order with the answers chosen. */
public final class ExamQuestionLoader {
    private ExamQuestionLoader() {
    }

    /** Empty when the record has no paper or the bank lacks one of its questions. */
    public static List<Question> loadQuestions(long examId) {
        List<int[]> rows = ExamRecordStore.getExamQuestions(examId);
        int[] ids = new int[rows.size()];
        int[] chosen = new int[rows.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = rows.get(i)[0];
            chosen[i] = rows.get(i)[1];
        }
        return fromBank(ids, chosen);
    }

    /** The bank's questions of the ids, in that order, each with its chosen option; empty when one is missing. */
    public static List<Question> fromBank(int[] ids, int[] chosen) {
        List<Question> paper = new ArrayList<>();
        if (ids.length == 0) {
            return paper;
        }
        StringBuilder where = new StringBuilder("question_id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        // The query returns rows ordered by question id, not by paper order, so they are keyed by
        // id and then read in the order of ids.
        Map<Integer, Question> byId = new HashMap<>();
        for (Question question : QuestionDBManager.getInstance().queryQuestions(where.append(")").toString(), args, "question_id")) {
            byId.put(question.getQuestionId(), question);
        }
        for (int i = 0; i < ids.length; i++) {
            Question question = byId.get(ids[i]);
            if (question == null) {
                // One missing id empties the whole paper instead of returning it with a gap.
                return new ArrayList<>();
            }
            // Each position gets a new Question with the bank's fields, so setting chosen touches
            // only that copy, and a repeated id yields separate entries. chosen must be at least
            // as long as ids.
            Question copy = new Question(question.getQuestionId());
            copy.setKemu(question.getKemu());
            copy.setChapterId(question.getChapterId());
            copy.setType(question.getType());
            copy.setQuestion(question.getQuestion());
            copy.setOptions(question.getOptions());
            copy.setAnswer(question.getAnswer());
            copy.setExplain(question.getExplain());
            copy.setChosen(chosen[i]);
            paper.add(copy);
        }
        return paper;
    }
}
