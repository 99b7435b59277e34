/* Stand-in for the maker SDK's activity starter (cn.callalin.android.core.activity): opens a URL through the URL
 * router. */
package cn.callalin.android.core.activity;

public final class ActivityStarter {
    private ActivityStarter() {
    }

    public static boolean start(String url) {
        return UrlNavigator.navigate(url);
    }
}
