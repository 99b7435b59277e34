/* Stand-in for the maker SDK's cn.callalin.android.core.activity.LoginGuideDialog (opens a URL in the SDK's web page). */
package cn.callalin.android.core.activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.WebPageLauncher;

public final class LoginGuideDialog {
    private LoginGuideDialog() {
    }

    /** The same as openUrl. */
    public static void navigate(String url) {
        openUrl(url);
    }

    public static void openUrl(String url) {
        WebPageLauncher.openUrl(CallalinConfig.getCurrentActivity(), url);
    }
}
