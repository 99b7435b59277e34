/*
 * Static helpers for practice counts. getTestTimes counts the rows of t_exam_record in the record
 * database file, and getSize sizes a collection with null counted as empty.
 */
package stats;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Collection;

import dbfile.DbRecordManager;

/** Counts from the user's practice records. */
public final class PracticeStatUtils {
    private PracticeStatUtils() {
    }

    /** How many mock exams the user has taken; 0 without a record database. */
    public static int getTestTimes() {
        File recordDb = DbRecordManager.getRecordDb();
        if (!recordDb.exists()) {
            return 0;
        }
        // The database is opened read-only. The existence check above keeps openDatabase from
        // being handed a missing file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(recordDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM t_exam_record", null);
            // An empty result gives 0, and a missing table throws SQLiteException, which also
            // gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (android.database.sqlite.SQLiteException e) {
            return 0;
        } finally {
            // The finally block closes the cursor and the database on every path, the returns
            // included.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
