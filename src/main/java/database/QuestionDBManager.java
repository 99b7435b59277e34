/*
 * Reads and updates the question bank file of the current car style through one cached SQLite
 * connection. getDatabase opens the file that DbFileManager maps the car style to, and reopens it
 * whenever that path changes or the connection was closed. Every query method calls it first and
 * returns an empty result, null or 0 when no file exists. The public instance methods synchronize
 * on the single instance, so queries, the done update and reopening never overlap.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.practice.data.Question;
import dbfile.DbFileManager;
import style.CarStyleManager;

/** Opens the installed question bank of the current car style and reads its questions. */
public final class QuestionDBManager {
    private static final QuestionDBManager INSTANCE = new QuestionDBManager();
    /**
     * The select order fixes the cursor indexes read in queryQuestions: 0 is the id, 4 the text, 5
     * to 8 the options, 9 the answer and 10 the explanation.
     */
    private static final String COLUMNS = "question_id, kemu, chapter_id, type, question, option_a, option_b, option_c, option_d, answer, explain";
    private SQLiteDatabase database;
    /**
     * Path the open connection was made for; it is compared with the current car style's file to
     * notice a switch.
     */
    private String databasePath;

    private QuestionDBManager() {
    }

    public static QuestionDBManager getInstance() {
        return INSTANCE;
    }

    public static File getBankFile() {
        return DbFileManager.getDbFile(CarStyleManager.getInstance().getCarStyle());
    }

    /** The bank of the current car style, or null when none is installed. */
    public synchronized SQLiteDatabase getDatabase() {
        File file = getBankFile();
        if (!file.exists()) {
            return null;
        }
        // After the car style changes, getBankFile names a different file, so the old connection
        // is closed before the new one opens.
        if (database == null || !database.isOpen() || !file.getPath().equals(databasePath)) {
            closeDatabase();
            // Opened writable because markDone updates through this same connection.
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
            databasePath = file.getPath();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /** The questions that match the where clause (its values as parameters), in the given order; empty without a bank. */
    public synchronized List<Question> queryQuestions(String where, String[] args, String orderBy) {
        List<Question> questions = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return questions;
        }
        Cursor cursor = null;
        try {
            // Only args are bound, to the ? placeholders; where and orderBy go into the statement
            // text as given.
            cursor = db.rawQuery("SELECT " + COLUMNS + " FROM t_question WHERE " + where + " ORDER BY " + orderBy, args);
            while (cursor.moveToNext()) {
                Question question = new Question(cursor.getInt(0));
                question.setKemu(cursor.getInt(1));
                question.setChapterId(cursor.getInt(2));
                question.setType(cursor.getInt(3));
                question.setQuestion(cursor.getString(4));
                List<String> options = new ArrayList<>();
                // Null options are skipped, so the array holds only the filled ones: with option_c
                // null and option_d set, it holds a, b and d.
                for (int i = 5; i <= 8; i++) {
                    if (!cursor.isNull(i)) {
                        options.add(cursor.getString(i));
                    }
                }
                question.setOptions(options.toArray(new String[0]));
                question.setAnswer(cursor.getString(9));
                question.setExplain(cursor.getString(10));
                questions.add(question);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return questions;
    }

    /** Pairs of id and title of a table's rows for the subject (t_chapter or t_knowledge). */
    public synchronized List<Object[]> queryTitles(String sql, String[] args) {
        List<Object[]> rows = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return rows;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                // Each row takes three columns in order (an int, a string and an int), so the
                // statement must select at least those three.
                rows.add(new Object[]{cursor.getInt(0), cursor.getString(1), cursor.getInt(2)});
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    /** The first column of the first row, or null. */
    public synchronized String queryText(String sql, String[] args) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            // Null when the statement returns no rows.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** How many questions the subject has in the bank; 0 without a bank. */
    public int countQuestions(KemuStyle kemuStyle) {
        return count("SELECT COUNT(*) FROM t_question WHERE kemu = ?", kemuStyle);
    }

    /** How many of the subject's questions were done; 0 without a bank. */
    public int countDone(KemuStyle kemuStyle) {
        return count("SELECT COUNT(*) FROM t_question WHERE kemu = ? AND done = ?", kemuStyle, "1");
    }

    private synchronized int count(String sql, KemuStyle kemuStyle, String... more) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            // The subject value fills the first placeholder and the extra strings follow in order;
            // for countDone the args are the subject value and "1".
            String[] args = new String[more.length + 1];
            args[0] = String.valueOf(kemuStyle.getValue());
            System.arraycopy(more, 0, args, 1, more.length);
            cursor = db.rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Marks the question done, which the undone counts read. */
    public synchronized void markDone(int questionId) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // Sets done to 1, the value countDone looks for; nothing happens without a bank.
            db.execSQL("UPDATE t_question SET done = ? WHERE question_id = ?", new Object[]{1, questionId});
        }
    }

    /** Whether a bank file exists for the car style. */
    public static boolean hasBank(CarStyle carStyle) {
        // Checks the file only and opens nothing, so it works for any car style, not just the
        // current one.
        return DbFileManager.getDbFile(carStyle).exists();
    }
}
