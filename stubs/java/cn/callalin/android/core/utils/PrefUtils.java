/* Stand-in for the maker SDK's named-preferences helper (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

public final class PrefUtils {
    private PrefUtils() {
    }

    public static String getString(String name, String key, String defValue) {
        return SharedPrefUtils.getString(name, key, defValue);
    }

    public static void putString(String name, String key, String value) {
        SharedPrefUtils.putString(name, key, value);
    }
}
