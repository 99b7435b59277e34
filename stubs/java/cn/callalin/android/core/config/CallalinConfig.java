/* Stand-in for the maker SDK's app-wide config (cn.callalin.android.core.config): the application
 * context, the current activity, a background executor and broadcast managers. */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CallalinConfig {
    private static Application application;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private CallalinConfig() {
    }

    /** Registers the app; the current activity is followed from then on. */
    public static void setApplicationConfig(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        // Another application is another process: its local broadcasts reach none of the last one's receivers.
        try {
            java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { currentActivity = new WeakReference<>(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { currentActivity = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                if (currentActivity.get() == a) currentActivity = new WeakReference<>(null);
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    /** When the app first ran on this device ("yyyy-MM-dd HH:mm:ss"), recorded on the first ask. */
    public static synchronized String getFirstLaunchTime() {
        android.content.SharedPreferences prefs = application.getSharedPreferences("callalin_config", Context.MODE_PRIVATE);
        String time = prefs.getString("first_launch_time", null);
        if (time == null) {
            time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
            prefs.edit().putString("first_launch_time", time).apply();
        }
        return time;
    }

    /** How many times the app has been launched, counted by CallalinInitializer. */
    public static int getLaunchCount() {
        return cn.callalin.android.core.utils.PreferenceUtils.getInt(CallalinInitializer.PREF, CallalinInitializer.KEY_LAUNCH_COUNT, 0);
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return getLocalBroadcastManager();
    }
}
