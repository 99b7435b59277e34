/* Stand-in for the maker SDK's remote config (cn.callalin.android.core.config): the values the config server
 * sent; with no config server here none has arrived, so callers use their defaults. */
package cn.callalin.android.core.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The value under key, or null when the server sent none. */
    public String getValue(String key) {
        return values.get(key);
    }

    public String getString(String key, String defValue) {
        String value = getValue(key);
        return value == null ? defValue : value;
    }

    /** A value that is no number reads as the default. */
    public long getLong(String key, long defValue) {
        String value = getValue(key);
        try {
            return value == null ? defValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** A value that is no number reads as the default. */
    public int getInt(String key, int defValue) {
        return (int) getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = getValue(key);
        return value == null ? defValue : Boolean.parseBoolean(value.trim());
    }
}
