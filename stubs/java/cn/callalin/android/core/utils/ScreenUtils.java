/* Stand-in for the maker SDK's ScreenUtils (cn.callalin.android.core.utils): screen metrics. */
package cn.callalin.android.core.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.callalin.android.core.config.CallalinConfig;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static DisplayMetrics getDisplayMetrics() {
        return DisplayUtils.getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        return DisplayUtils.dip2px(dip);
    }

    /** The system's status_bar_height dimension, 0 where it has none. */
    public static int getStatusBarHeight() {
        Resources resources = CallalinConfig.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
