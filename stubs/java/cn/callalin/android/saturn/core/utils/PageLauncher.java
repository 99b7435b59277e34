/* Stand-in for the maker community SDK's page opener (cn.callalin.android.saturn.core.utils). */
package cn.callalin.android.saturn.core.utils;

import cn.callalin.android.core.utils.MainThreadUtils;

public final class PageLauncher {
    private PageLauncher() {
    }

    /** Opens the page: runs the opener. */
    public static void launch(String pageName, Runnable opener) {
        opener.run();
    }

    /** Tells the user the page can't be opened now. */
    public static void showUnavailable(String pageName) {
        MainThreadUtils.toast(pageName + "暂时无法打开");
    }
}
