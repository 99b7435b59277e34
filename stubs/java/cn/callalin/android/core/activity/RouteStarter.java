/* Stand-in for the maker SDK's route starter (cn.callalin.android.core.activity): what a registered URL route runs. */
package cn.callalin.android.core.activity;

import android.content.Context;

public final class RouteStarter {
    private RouteStarter() {
    }

    public interface Starter {
        /** True when the route opened something for the URL. */
        boolean start(Context context, String url);
    }
}
