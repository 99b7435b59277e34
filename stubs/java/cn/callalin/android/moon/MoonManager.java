/* Stand-in for the maker SDK's app-recommendation service (cn.callalin.android.moon): there is no
 * recommendation server, so the app list is empty and triggers find nothing to show. */
package cn.callalin.android.moon;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.moon.event.RunDaysEvent;

public final class MoonManager {
    private static final MoonManager INSTANCE = new MoonManager();
    private final List<App> apps = new ArrayList<>();

    private MoonManager() {
    }

    public static MoonManager getInstance() {
        return INSTANCE;
    }

    /** Loads the app list and hands it to the callback on the main thread. */
    public void start(final ResultCallback<List<App>> callback) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceivedValue(new ArrayList<>(apps));
            }
        });
    }

    /** Returns whether a recommendation was shown for the event. */
    public boolean trigger(Context context, ClickEvent event, boolean force) {
        Logger.i("MoonManager", "trigger " + event.getTriggerName() + ": " + apps.size() + " apps");
        return !apps.isEmpty() && force;
    }

    public boolean checkForLaunchTrigger(Context context, RunDaysEvent event) {
        Logger.i("MoonManager", "launch trigger " + event.getTriggerName() + ": " + apps.size() + " apps");
        return false;
    }
}
