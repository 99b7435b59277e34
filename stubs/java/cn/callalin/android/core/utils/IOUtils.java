/* Stand-in for the maker SDK's stream helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes quietly; null is let be. */
    public static void close(Closeable closeable) {
        StreamUtils.close(closeable);
    }

    public static byte[] readFileBytes(File file) throws IOException {
        return readStreamBytes(new FileInputStream(file));
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readStreamBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
