/* Stand-in for the maker SDK's file helper (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes the file if there is one; false when nothing was deleted. */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
