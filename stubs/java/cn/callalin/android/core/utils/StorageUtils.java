/* Stand-in for the maker SDK's storage helper (cn.callalin.android.core.utils): the external storage
 * state, the app's temp folder and a stream copy. */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.callalin.android.core.config.CallalinConfig;

public final class StorageUtils {
    private StorageUtils() {
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's folder for temporary files, made if missing. */
    public static File getTempDir() {
        Context context = CallalinConfig.getContext();
        File external = context.getExternalCacheDir();
        File dir = new File(external != null ? external : context.getCacheDir(), "temp");
        dir.mkdirs();
        return dir;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
