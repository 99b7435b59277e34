/* Stand-in for the maker SDK's car-module page opener (cn.callalin.android.core.activity): opens the URL through UrlNavigator. */
package cn.callalin.android.core.activity;

public final class McbdInteractive {
    private McbdInteractive() {
    }

    public static void navigate(String url) {
        UrlNavigator.navigate(url);
    }
}
