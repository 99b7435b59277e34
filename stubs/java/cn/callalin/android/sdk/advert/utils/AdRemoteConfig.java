/* Stand-in for the maker SDK's remote ad settings (cn.callalin.android.sdk.advert.utils): no settings server,
 * so each setting is unset (0) and the callers use their defaults. */
package cn.callalin.android.sdk.advert.utils;

public final class AdRemoteConfig {
    private AdRemoteConfig() {
    }

    public static long getMaxDownloadInfoKeepSecond() {
        return 0;
    }
}
