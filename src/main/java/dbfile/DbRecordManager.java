/*
 * Stores each car style's installed bank version in private shared preferences, keyed by the same
 * getDbCarStyle name that names its bank file. It also locates the user's record database by its
 * fixed name in the app's database folder.
 */
package dbfile;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;

/** Which question-bank version is installed for each car style, and the user's record database. */
public final class DbRecordManager {
    private static final String SHARE_NAME = "DbRecordManager";
    private static final String RECORD_DB_NAME = "jiakao_record.db";

    private DbRecordManager() {
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static File getRecordDb() {
        return CallalinConfig.getContext().getDatabasePath(RECORD_DB_NAME);
    }

    public static void saveRecord(CarStyle carStyle, long version) {
        // apply writes to disk in the background; the new value is readable at once.
        prefs().edit().putLong(carStyle.getDbCarStyle(), version).apply();
    }

    /** The installed version for the car style, or 0 when none was downloaded. */
    public static long getRecord(CarStyle carStyle) {
        return prefs().getLong(carStyle.getDbCarStyle(), 0L);
    }
}
