/*
 * Counts a subject's rows in the error table of the record database, opening the file read-only
 * for the one query and closing it afterwards.
 */
package errorbook;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import cn.callalin.android.synchronization.style.KemuStyle;
import dbfile.DbRecordManager;

/** How many wrongly answered questions of a subject the user's record database holds. */
public final class ErrorQuestionCounter {
    private ErrorQuestionCounter() {
    }

    /** 0 when there is no record database or no error table yet. */
    public static int countErrors(KemuStyle kemuStyle) {
        File recordDb = DbRecordManager.getRecordDb();
        // Checked first because a read-only open of a missing file fails rather than creating it.
        if (!recordDb.exists()) {
            return 0;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(recordDb.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM t_error_question WHERE kemu = ?",
                    new String[]{String.valueOf(kemuStyle.getValue())});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (android.database.sqlite.SQLiteException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }
}
