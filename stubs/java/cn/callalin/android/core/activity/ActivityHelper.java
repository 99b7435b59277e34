/* Stand-in for the maker SDK's activity helper (cn.callalin.android.core.activity): opens a URL through UrlRouter. */
package cn.callalin.android.core.activity;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static boolean navigate(String url) {
        return UrlRouter.open(url, false);
    }

    public static boolean openUrl(String url) {
        return UrlRouter.open(url, false);
    }
}
