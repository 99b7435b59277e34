/*
 * Returns the absolute path of a jiakao folder inside the shared Pictures directory, making the
 * folder first when it is missing.
 */
package storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the app saves pictures for the user: its own folder in the shared Pictures directory.
 */
public class PicturePaths {

    private static final String FOLDER = "jiakao";

    /** The folder's path, created when missing. */
    public static String getSaveDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
