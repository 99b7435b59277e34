/* Stand-in for the maker SDK's app info helper (cn.callalin.android.core.utils): the app's manifest meta-data. */
package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;

public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /** The application's meta-data; null when it has none or the app is not known. */
    public static Bundle getMetaData() {
        Context context = CallalinConfig.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
