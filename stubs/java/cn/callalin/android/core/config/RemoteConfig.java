/* Stand-in for the maker SDK's remote switches (cn.callalin.android.core.config): no config server here, so
 * values are those kept in the default preferences (set by a test or the start command), else the default. */
package cn.callalin.android.core.config;

public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return CallalinPrefs.getDefault().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return CallalinPrefs.getDefault().getBoolean(key, defValue);
    }
}
