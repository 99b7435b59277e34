package exam;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.practice.data.Question;

import database.QuestionDBManager;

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

    private static String key(CarStyle carStyle, KemuStyle kemuStyle, String cityCode) {
        return (carStyle == null ? "" : carStyle.getCarStyle() + "_") + kemuStyle.getValue()
                + (cityCode == null ? "" : "_" + cityCode);
    }

    /** Each (question id, knowledge point id) of the given questions, from the bank's tags. */
    public static List<Pair<Integer, Integer>> getQuestionTagPairs(List<Question> questions) {
        List<Pair<Integer, Integer>> pairs = new ArrayList<>();
        SQLiteDatabase db = QuestionDBManager.getInstance().getDatabase();
        if (db == null || questions.isEmpty()) {
            return pairs;
        }
        StringBuilder sql = new StringBuilder("SELECT question_id, knowledge_id FROM t_question_knowledge WHERE question_id IN (");
        String[] args = new String[questions.size()];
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
            cursor.close();
        }
        return pairs;
    }
}
