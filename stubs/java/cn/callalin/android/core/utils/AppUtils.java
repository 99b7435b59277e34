/* Stand-in for the maker SDK's app info helper (cn.callalin.android.core.utils): the app's own name. */
package cn.callalin.android.core.utils;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

public final class AppUtils {
    private AppUtils() {
    }

    /** The application's label from the manifest. */
    public static String getAppName() {
        Context context = CallalinConfig.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
