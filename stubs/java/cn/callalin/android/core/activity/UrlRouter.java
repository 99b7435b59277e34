/* Stand-in for the maker SDK's URL router (cn.callalin.android.core.activity): a URL a module registered a
 * route for goes to that route; any other opens with a VIEW intent from the current activity, and a URL
 * nothing handles is logged and dropped. */
package cn.callalin.android.core.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

public final class UrlRouter {
    private UrlRouter() {
    }

    /** Returns whether an activity took the URL. */
    public static boolean open(String url, boolean newTask) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        RouteStarter.Starter route = ActivityRouter.find(url);
        if (route != null) {
            return route.start(context, url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask || activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.w("UrlRouter", "no activity for " + url);
            return false;
        }
    }
}
