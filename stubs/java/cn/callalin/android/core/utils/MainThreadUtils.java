/* Stand-in for the maker SDK's main-thread helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;

public final class MainThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadUtils() {
    }

    public static boolean isMainThread() {
        // A thread with no looper is never the main one, even while no main looper is set.
        Looper main = Looper.getMainLooper();
        return main != null && Looper.myLooper() == main;
    }

    public static void post(Runnable runnable) {
        if (Looper.getMainLooper() != null && android.app.ActivityThread.currentActivityThread() != null) {
            HANDLER.post(runnable);
        }
        // With no main looper, or no app running (the host between two apps), there is nothing left to show
        // the result on.
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void remove(Runnable runnable) {
        removeCallbacks(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void showToast(int resId) {
        toast(CallalinConfig.getContext().getString(resId));
    }

    public static void toast(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CallalinConfig.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        };
        // On the main thread the toast shows at once; from another thread it is posted there.
        if (isMainThread()) {
            show.run();
        } else {
            post(show);
        }
    }
}
