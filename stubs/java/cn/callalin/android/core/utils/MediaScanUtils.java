/* Stand-in for the maker SDK's media scan helper (cn.callalin.android.core.utils): hands files to the system media scanner. */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanUtils {
    private MediaScanUtils() {
    }

    public static void scanFiles(Context context, String[] paths, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context, paths, null, listener);
    }
}
