/* Stand-in for the maker SDK's activity router (cn.callalin.android.core.activity): opens a URL through UrlRouter. */
package cn.callalin.android.core.activity;

public final class ActivityRouter {
    private ActivityRouter() {
    }

    public static boolean navigate(String url) {
        return UrlRouter.open(url, false);
    }
}
