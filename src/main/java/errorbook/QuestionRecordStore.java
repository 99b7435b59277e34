/*
 * Keeps the user's per-question record in a SQLite database that every method opens, uses and
 * closes itself. The database holds answer counts, an error table with a count and the last wrong
 * time per question, and collected questions. Sequence progress is kept apart, in preferences
 * keyed by car style and subject. The database methods are static synchronized, so they run one at
 * a time under the class lock.
 */
package errorbook;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import dbfile.DbRecordManager;

/**
 * The user's answers kept in the record database: wrongly answered questions (the error book that
 * ErrorQuestionCounter counts), collected questions, and where the sequence practice stopped.
 */
public final class QuestionRecordStore {
    private static final String PREF_NAME = "jiakao_practice_progress";

    private QuestionRecordStore() {
    }

    /**
     * Each call creates the folder, the database file and the three tables when they are missing,
     * so any method works on a fresh install; callers own the returned connection and close it.
     */
    private static SQLiteDatabase open() {
        DbRecordManager.getRecordDb().getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DbRecordManager.getRecordDb(), null);
        // question_id is the primary key, so a question appears at most once per table.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_error_question (question_id INTEGER PRIMARY KEY, kemu INTEGER NOT NULL,"
                + " chapter_id INTEGER NOT NULL, error_count INTEGER NOT NULL DEFAULT 1, update_time INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_collect_question (question_id INTEGER PRIMARY KEY, kemu INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_answer (question_id INTEGER PRIMARY KEY, kemu INTEGER NOT NULL,"
                + " right_count INTEGER NOT NULL DEFAULT 0, wrong_count INTEGER NOT NULL DEFAULT 0)");
        return db;
    }

    /** Counts the answer; a wrong one puts the question in the error book. */
    public static synchronized void recordAnswer(int questionId, int kemu, int chapterId, boolean right) {
        SQLiteDatabase db = open();
        try {
            Object[] args = {questionId, kemu};
            // The row is created with zero counts if it is missing, so the following update always
            // has a row to increment.
            db.execSQL("INSERT OR IGNORE INTO t_answer (question_id, kemu) VALUES (?, ?)", args);
            db.execSQL(right ? "UPDATE t_answer SET right_count = right_count + 1 WHERE question_id = ?"
                    : "UPDATE t_answer SET wrong_count = wrong_count + 1 WHERE question_id = ?", new Object[]{questionId});
            if (!right) {
                // A first wrong answer inserts error_count 0 and the update makes it 1; a second
                // wrong answer makes it 2. A right answer leaves the question in the error book.
                db.execSQL("INSERT OR IGNORE INTO t_error_question (question_id, kemu, chapter_id, error_count) VALUES (?, ?, ?, ?)",
                        new Object[]{questionId, kemu, chapterId, 0});
                // update_time moves to the time of each wrong answer, and errorQuestionIdsSince
                // filters on it.
                db.execSQL("UPDATE t_error_question SET error_count = error_count + 1, update_time = ? WHERE question_id = ?",
                        new Object[]{System.currentTimeMillis(), questionId});
            }
        } finally {
            db.close();
        }
    }

    public static synchronized List<Integer> errorQuestionIds(KemuStyle kemuStyle) {
        // Ids of the subject's error book in ascending order; empty when there are none.
        return ids("SELECT question_id FROM t_error_question WHERE kemu = ? ORDER BY question_id", kemuStyle);
    }

    /** The subject's questions answered wrong since the given time. */
    public static synchronized List<Integer> errorQuestionIdsSince(KemuStyle kemuStyle, long since) {
        List<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            // since is in milliseconds like update_time; a question answered wrong exactly at that
            // time is included.
            cursor = db.rawQuery("SELECT question_id FROM t_error_question WHERE kemu = ? AND update_time >= ? ORDER BY question_id",
                    new String[]{String.valueOf(kemuStyle.getValue()), String.valueOf(since)});
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return ids;
    }

    /** Every answered question: id, right count and wrong count. */
    public static synchronized List<int[]> answerCounts() {
        List<int[]> counts = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            // Covers all subjects: t_answer is read without a subject filter.
            cursor = db.rawQuery("SELECT question_id, right_count, wrong_count FROM t_answer", null);
            while (cursor.moveToNext()) {
                counts.add(new int[]{cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return counts;
    }

    /** Each chapter of the subject that holds wrong questions: chapter id and how many. */
    public static synchronized List<int[]> errorChapterCounts(KemuStyle kemuStyle) {
        List<int[]> counts = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            // Example: three wrong questions in chapter 2 and one in chapter 5 give [2, 3] and [5,
            // 1].
            cursor = db.rawQuery("SELECT chapter_id, COUNT(*) FROM t_error_question WHERE kemu = ? GROUP BY chapter_id ORDER BY chapter_id",
                    new String[]{String.valueOf(kemuStyle.getValue())});
            while (cursor.moveToNext()) {
                counts.add(new int[]{cursor.getInt(0), cursor.getInt(1)});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return counts;
    }

    /** Collects the question, or drops it when it was collected; true when it is collected now. */
    public static synchronized boolean toggleCollect(int questionId, int kemu) {
        // Checked before opening here; isCollected opens and closes its own connection, and the
        // class lock stays held, so no other call changes the table in between.
        boolean collected = isCollected(questionId);
        SQLiteDatabase db = open();
        try {
            if (collected) {
                db.execSQL("DELETE FROM t_collect_question WHERE question_id = ?", new Object[]{questionId});
            } else {
                // A plain INSERT is enough because the check above found no row for this id.
                db.execSQL("INSERT INTO t_collect_question (question_id, kemu) VALUES (?, ?)", new Object[]{questionId, kemu});
            }
        } finally {
            db.close();
        }
        return !collected;
    }

    public static synchronized boolean isCollected(int questionId) {
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT 1 FROM t_collect_question WHERE question_id = ?", new String[]{String.valueOf(questionId)});
            // True as soon as one row exists.
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    public static synchronized List<Integer> collectedQuestionIds(KemuStyle kemuStyle) {
        return ids("SELECT question_id FROM t_collect_question WHERE kemu = ? ORDER BY question_id", kemuStyle);
    }

    /**
     * Not synchronized itself; both callers are, so it runs under the class lock.
     */
    private static List<Integer> ids(String sql, KemuStyle kemuStyle) {
        List<Integer> ids = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(kemuStyle.getValue())});
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return ids;
    }

    /** How many questions of the sequence practice were answered (where it goes on from). */
    public static int getSequenceProgress(CarStyle carStyle, KemuStyle kemuStyle) {
        // The key joins the car style name and the subject value with an underscore; 0 when
        // nothing was saved.
        return PreferenceUtils.getInt(PREF_NAME, carStyle.getCarStyle() + "_" + kemuStyle.getValue(), 0);
    }

    public static void saveSequenceProgress(CarStyle carStyle, KemuStyle kemuStyle, int answered) {
        // Stores the count of answered questions under the same key getSequenceProgress reads,
        // replacing the old value.
        PreferenceUtils.putInt(PREF_NAME, carStyle.getCarStyle() + "_" + kemuStyle.getValue(), answered);
    }
}
