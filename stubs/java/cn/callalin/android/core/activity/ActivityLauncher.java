/* Stand-in for the maker SDK's URL launcher (cn.callalin.android.core.activity): opens a URL through the URL
 * router. */
package cn.callalin.android.core.activity;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static boolean openUrl(String url) {
        return UrlNavigator.navigate(url);
    }
}
