/* Stand-in for the maker SDK's resource helper (cn.callalin.android.core.utils): the app's resources. */
package cn.callalin.android.core.utils;

import android.content.res.Resources;

import cn.callalin.android.core.config.CallalinConfig;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Resources getResources() {
        return CallalinConfig.getContext().getResources();
    }
}
