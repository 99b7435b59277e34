/* Stand-in for the maker SDK's navigation helper (cn.callalin.android.core.activity): opens a URL through UrlRouter. */
package cn.callalin.android.core.activity;

public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static boolean navigate(String url) {
        return UrlRouter.open(url, false);
    }
}
