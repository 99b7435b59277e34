/*
 * Reads and writes one JSON string under a fixed key in a named preference store. A read before
 * any save returns null.
 */
package prefs;

import cn.callalin.android.core.utils.SharedPrefUtils;

/**
 * 保存的城市信息（JSON）
 */
public final class AdStateResetter {

    private static final String SHARE_NAME = "city_manager";
    private static final String KEY_CITY = "current_city";

    private AdStateResetter() {
    }

    public static String getCityJson() {
        return SharedPrefUtils.getString(SHARE_NAME, KEY_CITY, null);
    }

    public static void saveCityJson(String json) {
        // The string is stored as given, and nothing here parses it.
        SharedPrefUtils.putString(SHARE_NAME, KEY_CITY, json);
    }
}
