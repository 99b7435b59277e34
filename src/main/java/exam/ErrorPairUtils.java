package exam;

import android.util.Pair;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import database.QuestionDBManager;
import errorbook.QuestionRecordStore;
import style.KemuStyleManager;

/**
 * Counts of wrong-answer records kept per question bank: the national bank of a subject, and a city's local bank
 * of a car style and subject.
 */
public final class ErrorPairUtils {
    private static final String PREF_NAME = "jiakao_error_pairs";

    private ErrorPairUtils() {
    }

    /** The error book's count of the subject's wrong questions. */
    public static int count(KemuStyle kemuStyle) {
        return errorbook.ErrorQuestionCounter.countErrors(kemuStyle);
    }

    public static int count(CarStyle carStyle, KemuStyle kemuStyle, String cityCode) {
        return PreferenceUtils.getInt(PREF_NAME, key(carStyle, kemuStyle, cityCode), 0);
    }

    /** Each answered question's share of wrong answers, by question id. */
    public static SparseArray<Double> getErrorRates() {
        SparseArray<Double> rates = new SparseArray<>();
        for (int[] answer : QuestionRecordStore.answerCounts()) {
            rates.put(answer[0], answer[2] / (double) (answer[1] + answer[2]));
        }
        return rates;
    }

    /** The error book's questions of the current subject with each knowledge point they belong to. */
    public static List<Pair<Integer, Integer>> getQuestionKnowledgeList() {
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        List<Integer> errors = QuestionRecordStore.errorQuestionIds(KemuStyleManager.getInstance().getKemuStyle());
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
        return (carStyle == null ? "" : carStyle.getCarStyle() + "_") + kemuStyle.getValue()
                + (cityCode == null ? "" : "_" + cityCode);
    }
}
