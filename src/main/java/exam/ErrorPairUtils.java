/*
 * Answers question-bank look-ups from three sources: the error book in QuestionRecordStore,
 * wrong-answer counts saved in preferences, and the bank's question-knowledge table. Knowledge
 * points come from CoursewareApi through knowledge, which turns each fetched model into a
 * KnowledgeDetailData and caches the list per subject. loadKnowledgeDetails indexes that list by
 * id, and getQuestionIds and getQuestionCount read question ids through it. The pair methods join
 * error questions, or the given questions, with their knowledge ids.
 */
package exam;

import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.main.courseware.error_data.CourseWareProjectModel;
import courseware.api.CoursewareApi;
import com.quarador.jiakao.android.practice.knowledge.model.KnowledgeStyleModel;
import knowledge.KnowledgeDetailData;
import database.QuestionDBManager;
import errorbook.QuestionRecordStore;
import style.KemuStyleManager;

import com.quarador.jiakao.android.practice.data.Question;


/**
 * Counts of wrong-answer records kept per question bank: the national bank of a subject, and a city's local bank
 * of a car style and subject; and the knowledge points of a subject with their questions, read once from the
 * server's knowledge list.
 */
public final class ErrorPairUtils {
    /**
     * Preference file holding the per-bank counts that count(CarStyle, KemuStyle, String) reads.
     */
    private static final String PREF_NAME = "jiakao_error_pairs";
    /**
     * Shared by every caller for the life of the process. Only knowledge fills it, and only after
     * a fetch that returned a list.
     */
    private static final Map<KemuStyle, List<KnowledgeDetailData>> KNOWLEDGE = new ConcurrentHashMap<>();

    private ErrorPairUtils() {
    }

    /** The error book's count of the subject's wrong questions. */
    public static int count(KemuStyle kemuStyle) {
        return errorbook.ErrorQuestionCounter.countErrors(kemuStyle);
    }

    public static int count(CarStyle carStyle, KemuStyle kemuStyle, String cityCode) {
        // A bank with no stored count reads 0.
        return PreferenceUtils.getInt(PREF_NAME, key(carStyle, kemuStyle, cityCode), 0);
    }

    /** Each answered question's share of wrong answers, by question id. */
    public static SparseArray<Double> getErrorRates() {
        SparseArray<Double> rates = new SparseArray<>();
        for (int[] answer : QuestionRecordStore.answerCounts()) {
            // Each row is {question id, second count, third count}, and the rate is the third
            // count over the sum of the last two. For example, {101, 3, 1} gives 0.25.
            rates.put(answer[0], answer[2] / (double) (answer[1] + answer[2]));
        }
        return rates;
    }

    /** The error book's questions of the current subject with each knowledge point they belong to. */
    public static List<Pair<Integer, Integer>> getQuestionKnowledgeList() {
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        List<Integer> errors = QuestionRecordStore.errorQuestionIds(KemuStyleManager.getInstance().getKemuStyle());
        // Rows come back ordered by question id, so the pairs keep that order. A question tagged
        // with several knowledge points yields one pair per point, and a wrong question with no
        // tag row yields none.
        for (Object[] row : QuestionDBManager.getInstance().queryTitles(
                "SELECT question_id, '', knowledge_id FROM t_question_knowledge ORDER BY question_id", new String[0])) {
            if (errors.contains(row[0])) {
                pairs.add(new Pair<>((Integer) row[0], (Integer) row[2]));
            }
        }
        return pairs;
    }

    /** The same pairs (question id first, knowledge id second) as Kotlin pairs. */
    public static List<kotlin.Pair<Integer, Integer>> toKnowledgePairs(List<Pair<Integer, Integer>> pairs) {
        List<kotlin.Pair<Integer, Integer>> converted = new ArrayList<>();
        for (Pair<Integer, Integer> pair : pairs) {
            converted.add(new kotlin.Pair<>(pair.first, pair.second));
        }
        return converted;
    }

    private static String key(CarStyle carStyle, KemuStyle kemuStyle, String cityCode) {
        // A null car style or a null city code drops that part and its underscore. For example,
        // car C, subject value V and city Z give C_V_Z, while no car and no city give just V.
        return (carStyle == null ? "" : carStyle.getCarStyle() + "_") + kemuStyle.getValue()
                + (cityCode == null ? "" : "_" + cityCode);
    }

    /** The subject's knowledge points by id; empty while the knowledge list can't be read. */
    public static SparseArray<KnowledgeDetailData> loadKnowledgeDetails(CarStyle carStyle, KemuStyle kemuStyle) {
        SparseArray<KnowledgeDetailData> details = new SparseArray<>();
        for (KnowledgeDetailData data : knowledge(kemuStyle)) {
            details.put(data.getId(), data);
        }
        return details;
    }

    /** The ids of the questions of these knowledge points of the current subject, each once. */
    public static List<Integer> getQuestionIds(List<Integer> knowledgeIds) {
        // LinkedHashSet drops repeats and keeps first-seen order. For example, point 7 with [1, 2]
        // and point 9 with [2, 3] give [1, 2, 3].
        Set<Integer> ids = new LinkedHashSet<>();
        SparseArray<KnowledgeDetailData> details = loadKnowledgeDetails(null, KemuStyleManager.getInstance().getKemuStyle());
        for (Integer knowledgeId : knowledgeIds) {
            // Ids with no known point are skipped, and so are all ids while the knowledge list is
            // empty.
            KnowledgeDetailData data = details.get(knowledgeId);
            if (data != null) {
                ids.addAll(data.getQuestionIds());
            }
        }
        return new ArrayList<>(ids);
    }

    public static int getQuestionCount(int knowledgeId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(knowledgeId);
        // Counts one point's distinct question ids through getQuestionIds, so it reads the current
        // subject's list.
        return getQuestionIds(ids).size();
    }

    private static List<KnowledgeDetailData> knowledge(KemuStyle kemuStyle) {
        // Only 科四 keeps its own list. Every other subject, null included, uses the KEMU_1 list.
        KemuStyle key = kemuStyle == KemuStyle.KEMU_4 ? KemuStyle.KEMU_4 : KemuStyle.KEMU_1;
        List<KnowledgeDetailData> list = KNOWLEDGE.get(key);
        if (list != null) {
            return list;
        }
        // The call returns the list directly, so a cache miss waits for the server. A null result
        // returns a fresh empty list without caching it, so the next call fetches again.
        List<CourseWareProjectModel> models = new CoursewareApi().fetchKnowledgeList(key);
        if (models == null) {
            return new ArrayList<>();
        }
        list = new ArrayList<>();
        for (CourseWareProjectModel model : models) {
            List<Integer> questionIds = new ArrayList<>();
            if (model.getQuestionIds() != null) {
                // The ids arrive as one comma-separated string. Entries are trimmed and blanks
                // skipped, so "12, 15,,20" gives [12, 15, 20].
                for (String id : model.getQuestionIds().split(",")) {
                    if (!id.trim().isEmpty()) {
                        questionIds.add(Integer.parseInt(id.trim()));
                    }
                }
            }
            list.add(new KnowledgeDetailData(model.getId(), model.getName(), questionIds,
                    new KnowledgeStyleModel(model.getId(), model.getName(), model.getStyle(), model.getFirstImage(),
                            model.getSecondImage(), model.getSecondDuration(), model.getSummary(), model.getDescription(), false)));
        }
        KNOWLEDGE.put(key, list);
        return list;
    }

    /** Each (question id, knowledge point id) of the given questions, from the bank's tags. */
    public static List<Pair<Integer, Integer>> getQuestionTagPairs(List<Question> questions) {
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        SQLiteDatabase db = QuestionDBManager.getInstance().getDatabase();
        // With no database or no questions, an empty list is returned before any SQL is built.
        if (db == null || questions.isEmpty()) {
            return pairs;
        }
        StringBuilder sql = new StringBuilder("SELECT question_id, knowledge_id FROM t_question_knowledge WHERE question_id IN (");
        String[] args = new String[questions.size()];
        // There is one placeholder per question, each bound to its id as a string. For example,
        // three questions give IN (?, ?, ?).
        for (int i = 0; i < args.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(questions.get(i).getQuestionId());
        }
        Cursor cursor = db.rawQuery(sql.append(") ORDER BY knowledge_id, question_id").toString(), args);
        try {
            while (cursor.moveToNext()) {
                pairs.add(new Pair<>(cursor.getInt(0), cursor.getInt(1)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return pairs;
    }
}
