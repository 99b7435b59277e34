/* Stand-in for the maker SDK's display helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import android.util.DisplayMetrics;

import cn.callalin.android.core.config.CallalinConfig;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return CallalinConfig.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        return (int) (dip * getDisplayMetrics().density + 0.5f);
    }
}
