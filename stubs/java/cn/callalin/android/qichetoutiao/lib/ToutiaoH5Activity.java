/* Stand-in for the news module's web page (cn.callalin.android.qichetoutiao.lib): opens the page through the
 * web page launcher. */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;

import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HtmlExtra;

public final class ToutiaoH5Activity {
    private ToutiaoH5Activity() {
    }

    public static void start(Context context, HtmlExtra extra) {
        WebPageLauncher.launch(context, extra);
    }
}
