/*
 * Counts one subject's questions still marked undone, reading the question-bank file of the car
 * style currently selected. The file is opened read-only for a single query and closed again on
 * every call. A missing file or an SQLite error both give 0.
 */
package practice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import cn.callalin.android.synchronization.style.KemuStyle;
import dbfile.DbFileManager;
import style.CarStyleManager;

/** How many questions of a subject the user has not done yet, from the installed question bank. */
public final class PracticeCountUtils {
    private PracticeCountUtils() {
    }

    /** 0 when there is no bank for the car style. */
    public static int getUndoneCount(KemuStyle kemuStyle) {
        File db = DbFileManager.getDbFile(CarStyleManager.getInstance().getCarStyle());
        if (!db.exists()) {
            return 0;
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = null;
        try {
            // The subject value is passed as a bind argument. done = 0 selects the rows not yet
            // answered.
            cursor = database.rawQuery("SELECT COUNT(*) FROM t_question WHERE kemu = ? AND done = 0",
                    new String[]{String.valueOf(kemuStyle.getValue())});
            // COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (android.database.sqlite.SQLiteException e) {
            // A bank without this table or these columns ends up here and counts as 0 as well.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs in finally, so the database is closed after the return in try and after the
            // caught error alike.
            database.close();
        }
    }
}
