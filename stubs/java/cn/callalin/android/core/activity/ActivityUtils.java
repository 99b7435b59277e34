/* Stand-in for the maker SDK's activity helper (cn.callalin.android.core.activity): opens a URL through the
 * URL router. */
package cn.callalin.android.core.activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void openUrl(String url) {
        UrlNavigator.navigate(url);
    }
}
