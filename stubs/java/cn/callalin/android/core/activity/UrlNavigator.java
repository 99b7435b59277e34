/* Stand-in for the maker SDK's URL navigator (cn.callalin.android.core.activity): navigates through UrlRouter. */
package cn.callalin.android.core.activity;

public final class UrlNavigator {
    private UrlNavigator() {
    }

    public static boolean navigate(String url) {
        return UrlRouter.open(url, false);
    }

    public static boolean navigate(String url, boolean newTask) {
        return UrlRouter.open(url, newTask);
    }
}
