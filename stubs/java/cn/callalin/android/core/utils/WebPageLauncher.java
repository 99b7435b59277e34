/* Stand-in for the maker SDK's web page launcher (cn.callalin.android.core.utils): opens the URL through the
 * URL router. */
package cn.callalin.android.core.utils;

import android.content.Context;

import cn.callalin.android.core.activity.UrlRouter;

public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static void open(Context context, String url) {
        UrlRouter.open(url, !(context instanceof android.app.Activity));
    }
}
