/*
 * Stores handed-in mock exams in the record database: one row per exam in t_exam_record, and one
 * row per paper position in t_exam_question, linked by the exam's id. Every public method opens
 * the database through open, runs its statements and closes it again. open first creates the
 * folder and both tables if they are absent. All public methods lock the class, so only one of
 * them works on the database at a time. query maps rows to ExamRecord and count reads a single
 * number. The answer totals read a t_answer table, but only when it exists.
 */
package record;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.quarador.jiakao.android.exam.data.ExamRecord;
import com.quarador.jiakao.android.practice.data.Question;

import dbfile.DbRecordManager;

/**
 * The handed-in mock exams, kept in the record database with each paper's questions and answers,
 * and the practice answer counts the exam-result guide reads.
 */
public final class ExamRecordStore {
    /**
     * query reads the columns by index 0 to 8 in exactly this order, so a change here needs the
     * same change there.
     */
    private static final String COLUMNS = "_id, kemu, car_style, result, used_time, done_count, error_count, total_count, end_time";

    private ExamRecordStore() {
    }

    private static SQLiteDatabase open() {
        // openOrCreateDatabase fails when the parent folder is missing, so the folders are made
        // first.
        DbRecordManager.getRecordDb().getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DbRecordManager.getRecordDb(), null);
        // IF NOT EXISTS lets every open run this safely. An existing table is left as it is, so a
        // column added here doesn't reach a table created earlier.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_exam_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, kemu INTEGER NOT NULL,"
                + " car_style TEXT, result INTEGER NOT NULL, used_time TEXT, done_count INTEGER NOT NULL DEFAULT 0,"
                + " error_count INTEGER NOT NULL DEFAULT 0, total_count INTEGER NOT NULL DEFAULT 0, end_time INTEGER NOT NULL)");
        // The key (exam_id, position) allows one row per paper position. chosen defaults to -1
        // when no option was picked.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_exam_question (exam_id INTEGER NOT NULL, position INTEGER NOT NULL,"
                + " question_id INTEGER NOT NULL, chosen INTEGER NOT NULL DEFAULT -1,"
                + " PRIMARY KEY (exam_id, position))");
        return db;
    }

    /** Keeps the record with its paper (the questions in order and the option chosen in each); returns its id. */
    public static synchronized long save(ExamRecord record, List<Question> paper) {
        SQLiteDatabase db = open();
        try {
            // The exam row and its question rows are committed together. Unless
            // setTransactionSuccessful runs, endTransaction rolls all of them back.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("kemu", record.getKemu());
            values.put("car_style", record.getCarStyle());
            values.put("result", record.getResult());
            values.put("used_time", record.getUsedTime());
            values.put("done_count", record.getDoneCount());
            values.put("error_count", record.getErrorCount());
            values.put("total_count", record.getTotalCount());
            values.put("end_time", record.getEndTime());
            // insert returns the new AUTOINCREMENT _id, which links the question rows below to
            // this exam.
            long id = db.insert("t_exam_record", null, values);
            for (int i = 0; i < paper.size(); i++) {
                ContentValues question = new ContentValues();
                question.put("exam_id", id);
                // position is the index in the paper, starting at 0, so getExamQuestions can
                // restore the order.
                question.put("position", i);
                question.put("question_id", paper.get(i).getQuestionId());
                question.put("chosen", paper.get(i).getChosen());
                db.insert("t_exam_question", null, question);
            }
            db.setTransactionSuccessful();
            // The id is set only after the commit is marked. If an insert throws, the record keeps
            // its previous id.
            record.setId(id);
            return id;
        } finally {
            // The transaction is ended before the database is closed, which is the order SQLite
            // needs.
            db.endTransaction();
            db.close();
        }
    }

    /** The subject's last handed-in exam, or null. */
    public static synchronized ExamRecord getLatestRecord(KemuStyle kemuStyle) {
        // When end_time ties, the higher _id wins, so the record inserted last counts as the
        // latest.
        List<ExamRecord> records = query("SELECT " + COLUMNS + " FROM t_exam_record WHERE kemu = ? ORDER BY end_time DESC, _id DESC LIMIT 1",
                new String[]{String.valueOf(kemuStyle.getValue())});
        return records.isEmpty() ? null : records.get(0);
    }

    /** Every handed-in exam, the latest first. */
    public static synchronized List<ExamRecord> getExamRecords() {
        return query("SELECT " + COLUMNS + " FROM t_exam_record ORDER BY end_time DESC, _id DESC", null);
    }

    /** The subject's exams handed in from (inclusive) to (exclusive), the latest first. */
    public static synchronized List<ExamRecord> queryRecords(KemuStyle kemuStyle, long from, long to) {
        // The half-open range lets back-to-back ranges, such as day after day, share a boundary
        // without counting one exam twice. Ties in end_time come back in no set order.
        return query("SELECT " + COLUMNS + " FROM t_exam_record WHERE kemu = ? AND end_time >= ? AND end_time < ? ORDER BY end_time DESC",
                new String[]{String.valueOf(kemuStyle.getValue()), String.valueOf(from), String.valueOf(to)});
    }

    public static synchronized int countExams(KemuStyle kemuStyle) {
        return count("SELECT COUNT(*) FROM t_exam_record WHERE kemu = ?", String.valueOf(kemuStyle.getValue()));
    }

    /** The paper of an exam: question ids in order with the option chosen (-1 for none). */
    public static synchronized List<int[]> getExamQuestions(long examId) {
        List<int[]> rows = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT question_id, chosen FROM t_exam_question WHERE exam_id = ? ORDER BY position",
                    new String[]{String.valueOf(examId)});
            while (cursor.moveToNext()) {
                // Each element holds the question id at index 0 and the chosen option at index 1.
                rows.add(new int[]{cursor.getInt(0), cursor.getInt(1)});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return rows;
    }

    /** Right answers given in practice on the subject (the error book's answer counts). */
    public static synchronized int countRightAnswers(CarStyle carStyle, KemuStyle kemuStyle) {
        return answerSum("right_count", kemuStyle);
    }

    /** Answers given in practice on the subject, right or wrong. */
    public static synchronized int countAnswers(KemuStyle kemuStyle) {
        // Adds the two columns row by row before summing, so every answer counts once, whether
        // right or wrong.
        return answerSum("right_count + wrong_count", kemuStyle);
    }

    private static int answerSum(String column, KemuStyle kemuStyle) {
        // Checking sqlite_master first makes a database without t_answer give 0 instead of failing
        // in the next query.
        if (count("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", "t_answer") == 0) {
            return 0;
        }
        // IFNULL turns the null that SUM gives over no rows into 0. The column text goes straight
        // into the SQL, so only the fixed expressions of this class belong there.
        return count("SELECT IFNULL(SUM(" + column + "), 0) FROM t_answer WHERE kemu = ?", String.valueOf(kemuStyle.getValue()));
    }

    /**
     * Each call opens and closes its own connection, so answerSum opens the database twice in a
     * row.
     */
    private static int count(String sql, String arg) {
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{arg});
            // The aggregate queries passed here yield exactly one row, so the 0 fallback only
            // covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * args may be null when the SQL has no placeholders, as in getExamRecords.
     */
    private static List<ExamRecord> query(String sql, String[] args) {
        List<ExamRecord> records = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                ExamRecord record = new ExamRecord();
                record.setId(cursor.getLong(0));
                record.setKemu(cursor.getInt(1));
                record.setCarStyle(cursor.getString(2));
                record.setResult(cursor.getInt(3));
                record.setUsedTime(cursor.getString(4));
                record.setDoneCount(cursor.getInt(5));
                record.setErrorCount(cursor.getInt(6));
                record.setTotalCount(cursor.getInt(7));
                record.setEndTime(cursor.getLong(8));
                records.add(record);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return records;
    }
}
