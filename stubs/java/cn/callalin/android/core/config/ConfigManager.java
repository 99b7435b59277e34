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
}
