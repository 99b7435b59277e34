/*
 * Keeps downloaded question banks in a question_db folder under the app's files directory. saveDb
 * stores a download under a version-named file and remembers that file in memory. copyDbTo then
 * copies it to the name getDbFile gives a car style, so copyDbTo must follow saveDb in the same
 * process.
 */
package dbfile;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;

/** Where downloaded question banks are kept: one file per version, and the copy a car style reads. */
public final class DbFileManager {
    private static final String DB_DIR = "question_db";
    /**
     * Set only by saveDb and kept in memory, so it is lost when the process restarts.
     */
    private static File savedDb;

    private DbFileManager() {
    }

    public static File getDbDir() {
        File dir = new File(CallalinConfig.getContext().getFilesDir(), DB_DIR);
        dir.mkdirs();
        return dir;
    }

    /** Keeps the downloaded file as the bank of this version. */
    public static void saveDb(long version, File file) throws IOException {
        // Version 12 is kept as question_12.db.
        File target = new File(getDbDir(), "question_" + version + ".db");
        copy(file, target);
        savedDb = target;
    }

    /** Makes sure the record database exists beside the new bank. */
    public static void updateRecordDb(File recordDb) {
        recordDb.getParentFile().mkdirs();
        // Opening and closing creates an empty database file when none exists and leaves an
        // existing one as it is.
        SQLiteDatabase.openOrCreateDatabase(recordDb, null).close();
    }

    public static File getDbFile(CarStyle carStyle) {
        return new File(getDbDir(), carStyle.getDbCarStyle() + ".db");
    }

    /** Copies the last saved bank to the given file. */
    public static void copyDbTo(File target) throws IOException {
        if (savedDb == null) {
            throw new IOException("no question bank saved");
        }
        copy(savedDb, target);
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
