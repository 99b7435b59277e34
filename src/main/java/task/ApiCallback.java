/*
 * Base for a request run by AsyncTaskRunner. The runner calls onStarted before scheduling the
 * request, then on the main thread calls onFinished followed by exactly one of onSuccess, onError
 * or onException. The loading dialog is the only mutable state, and an instance carries one dialog
 * at a time.
 */
package task;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * One background request and its answer: request() runs off the main thread, the result comes
 * back on the main thread to onSuccess, an API error code to onError, any other failure to
 * onException. With showLoading a progress dialog covers the current activity while it runs.
 */
public abstract class ApiCallback<T> {
    private static final String TAG = "ApiCallback";
    private final boolean showLoading;
    private ProgressDialog loadingDialog;

    public ApiCallback() {
        this(false);
    }

    public ApiCallback(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public abstract T request() throws Exception;

    public abstract void onSuccess(T data);

    public void onError(int code, String message, ApiResponse response) {
        Logger.w(TAG, "api error " + code + ": " + message);
    }

    public void onException(Exception exception) {
        Logger.w(TAG, "request failed: " + exception);
    }

    void onStarted() {
        Activity activity = CallalinConfig.getCurrentActivity();
        // No dialog is shown when the call comes off the main thread, when there is no current
        // activity, or when that activity is finishing. The run then goes on without one.
        if (showLoading && activity != null && !activity.isFinishing() && MainThreadUtils.isMainThread()) {
            // The dialog can be cancelled, but cancelling only hides it; the request keeps running
            // and its result still arrives.
            loadingDialog = ProgressDialog.show(activity, null, "加载中...", true, true);
        }
    }

    void onFinished() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was already dismissed, for example by a back press, so a
        // later run starts without a stale reference.
        loadingDialog = null;
    }
}
