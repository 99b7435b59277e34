/* Stand-in for the news module's news-app check (cn.callalin.android.qichetoutiao.lib.detail): whether the news
 * app is installed, asked of the package manager. */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Context;

public final class OpenWithToutiaoManager {
    private static final String NEWS_APP_PACKAGE = "cn.callalin.android.qichetoutiao";

    private OpenWithToutiaoManager() {
    }

    public static boolean isToutiaoInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(NEWS_APP_PACKAGE) != null;
    }
}
