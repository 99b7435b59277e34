/* Stand-in for the maker SDK's cn.callalin.android.core.activity.LoginGuideDialog (opens a URL: a registered route first, else the SDK's web page). */
package cn.callalin.android.core.activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.WebPageLauncher;

public final class LoginGuideDialog {
    private LoginGuideDialog() {
    }

    public static void navigate(String url) {
        openUrl(url);
    }

    /** A URL a module registered a route for goes to that route; any other opens in the web page. */
    public static void openUrl(String url) {
        if (url != null && ActivityRouter.find(url) != null) {
            UrlRouter.open(url, false);
        } else {
            WebPageLauncher.openUrl(CallalinConfig.getCurrentActivity(), url);
        }
    }
}
