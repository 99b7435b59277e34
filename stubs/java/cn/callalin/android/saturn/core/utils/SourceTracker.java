/* Stand-in for the maker community SDK's source statistics (cn.callalin.android.saturn.core.utils). */
package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.Logger;

public final class SourceTracker {
    private SourceTracker() {
    }

    /** Notes that a community page was opened from a link that names its source. */
    public static void track() {
        Logger.i("SourceTracker", "opened from a tracked source");
    }
}
