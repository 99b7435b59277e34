/* Stand-in for the maker SDK's channel lookup (cn.callalin.android.core.utils): the build's channel name
 * from the manifest's CHANNEL meta-data. */
package cn.callalin.android.core.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.callalin.android.core.config.CallalinConfig;

public final class ChannelUtils {
    private ChannelUtils() {
    }

    /** The CHANNEL meta-data value, or "" when the manifest names none. */
    public static String getChannel() {
        try {
            ApplicationInfo info = CallalinConfig.getContext().getPackageManager()
                    .getApplicationInfo(CallalinConfig.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w("ChannelUtils", e);
        }
        return "";
    }
}
