/*
 * Reads and writes strings in one named SharedPreferences file through SharedPrefUtils.
 */
package kk;

import cn.callalin.android.core.utils.SharedPrefUtils;

/**
 * 全局的键值存储
 */
public final class KeyValueStore {

    private static final String SHARE_NAME = "key_value_store";

    private KeyValueStore() {
    }

    public static String getString(String key) {
        // A missing key reads as the empty string, so a missing key and a stored empty string look
        // the same.
        return SharedPrefUtils.getString(SHARE_NAME, key, "");
    }

    public static void putString(String key, String value) {
        SharedPrefUtils.putString(SHARE_NAME, key, value);
    }
}
