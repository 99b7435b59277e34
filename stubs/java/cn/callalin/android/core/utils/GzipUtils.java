/* Stand-in for the maker SDK's gzip helper (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class GzipUtils {
    private GzipUtils() {
    }

    /** The gzip data unpacked and read as UTF-8 text. */
    public static String ungzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StorageUtils.copy(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
