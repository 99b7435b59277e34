/* Stand-in for the maker SDK's stream helper (cn.callalin.android.core.utils): quiet closing. */
package cn.callalin.android.core.utils;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
    private StreamUtils() {
    }

    /** Closes the stream if there is one, ignoring a failure to close. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
