/* Stand-in for the maker SDK's web-app page manager (cn.callalin.android.core.webview.core.page.AsteroidManager): opens a URL on the SDK's web page screen. */
package cn.callalin.android.core.webview.core.page;

import android.content.Context;

import cn.callalin.android.core.utils.WebPageLauncher;

public final class AsteroidManager {
    private static final AsteroidManager INSTANCE = new AsteroidManager();

    public static AsteroidManager getInstance() {
        return INSTANCE;
    }

    public void openUrl(Context context, String url) {
        WebPageLauncher.openUrl(context, url);
    }
}
