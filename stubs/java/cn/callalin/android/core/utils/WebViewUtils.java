/* Stand-in for the maker SDK's web page opener (cn.callalin.android.core.utils): opens the page's URL as the web page launcher does. */
package cn.callalin.android.core.utils;

import android.content.Context;

import cn.callalin.android.core.webview.HtmlExtra;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void openHtml(Context context, HtmlExtra extra) {
        WebPageLauncher.open(context, extra.getUrl());
    }
}
