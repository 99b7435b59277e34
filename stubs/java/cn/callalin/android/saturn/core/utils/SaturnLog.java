/* Stand-in for the maker community SDK's log (cn.callalin.android.saturn.core.utils). */
package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.Logger;

public final class SaturnLog {
    private SaturnLog() {
    }

    public static void e(Throwable error) {
        Logger.e("Saturn", String.valueOf(error));
    }

    public static void e(String message) {
        Logger.e("Saturn", message);
    }
}
