/* Stand-in for the maker SDK's cn.callalin.android.core.activity.LoginGuideDialog (opens a URL in the SDK's web page; navigate tries the registered routes first). */
package cn.callalin.android.core.activity;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.WebPageLauncher;

public final class LoginGuideDialog {
    private LoginGuideDialog() {
    }

    /** A URL a module registered a route for goes to that route; any other opens as openUrl does. */
    public static void navigate(String url) {
        if (url != null && ActivityRouter.find(url) != null) {
            UrlRouter.open(url, false);
        } else {
            openUrl(url);
        }
    }

    public static void openUrl(String url) {
        WebPageLauncher.openUrl(CallalinConfig.getCurrentActivity(), url);
    }
}
