/*
 * Gives no-op start and finish hooks and a failure hook that only logs, so a subclass must write
 * at least request and onApiSuccess. ApiExecutor never calls get(), so a subclass must test get()
 * for null before touching the screen.
 */
package api;

import android.app.Activity;

import java.lang.ref.WeakReference;

import cn.callalin.android.core.utils.Logger;

/**
 * A request run by ApiExecutor for a screen: onApiStarted and the answer come on the main thread,
 * request() off it. The screen is held weakly; get() is null once it is gone.
 */
public abstract class ActivityApiCallback extends WeakReference<Activity> implements ApiCallback {

    public ActivityApiCallback(Activity activity) {
        super(activity);
    }

    public void onApiStarted() {
    }

    public abstract Object request() throws Exception;

    public abstract void onApiSuccess(Object result);

    public void onApiFailure(Exception e) {
        Logger.w("ActivityApiCallback", "request failed: " + e);
    }

    public void onApiFinished() {
    }
}
