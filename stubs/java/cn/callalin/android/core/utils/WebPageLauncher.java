/* Stand-in for the maker SDK's web page launcher (cn.callalin.android.core.utils): opens a URL through
 * the URL router, or the SDK's web page screen on an HtmlExtra. */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static void open(Context context, String url) {
        UrlRouter.open(url, !(context instanceof android.app.Activity));
    }

    public static void launch(Context context, HtmlExtra extra) {
        if (context == null || extra == null || StringUtils.isEmpty(extra.getOriginUrl())) {
            return;
        }
        Intent intent = new Intent(context, HTML5Activity.class);
        intent.putExtra(HTML5Activity.EXTRA_HTML, extra);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The same as openUrl. */
    public static void launch(Context context, String url) {
        openUrl(context, url);
    }

    public static void open(Context context, HtmlExtra extra) {
        launch(context, extra);
    }

    public static void openUrl(Context context, String url) {
        launch(context, new HtmlExtra.Builder().setUrl(url).build());
    }

    public static void openWebPage(Context context, String url) {
        open(context, url);
    }

    public static void openWebPage(Context context, String url, String title) {
        open(context, url);
    }

    /** Opens the page on the SDK's web page screen under the given title. */
    public static void open(Context context, String url, String title) {
        launch(context, new HtmlExtra.Builder().setUrl(url).setTitle(title).build());
    }
}
