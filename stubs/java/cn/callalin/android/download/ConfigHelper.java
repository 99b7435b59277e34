/* Stand-in for the maker SDK's download-module switches (cn.callalin.android.download): read from the default
 * preferences, else the default. */
package cn.callalin.android.download;

import cn.callalin.android.core.config.CallalinPrefs;

public final class ConfigHelper {
    private ConfigHelper() {
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return CallalinPrefs.getDefault().getBoolean(key, defValue);
    }
}
