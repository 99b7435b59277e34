/*
 * Drives an ApiCallback through one run. onStarted runs on the caller's thread and request runs on
 * the CallalinConfig executor. Then onFinished and the matching result method are posted to the
 * main thread together. Every outcome calls onFinished first, so the loading dialog is gone before
 * the subclass reacts.
 */
package task;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * Runs an ApiCallback: its request on a background thread, its answer on the main thread.
 */
public final class AsyncTaskRunner {
    private AsyncTaskRunner() {
    }

    public static <T> void execute(final ApiCallback<T> callback) {
        // Called before scheduling and on the caller's thread. execute must therefore come from
        // the main thread for a loading dialog to appear.
        callback.onStarted();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = callback.request();
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinished();
                            callback.onSuccess(data);
                        }
                    });
                } catch (final ApiException e) {
                    // ApiException is caught first so its error code and response reach onError.
                    // Every other exception, runtime ones included, goes to onException below.
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinished();
                            callback.onError(e.getErrorCode(), e.getMessage(), e.getApiResponse());
                        }
                    });
                } catch (final Exception e) {
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinished();
                            callback.onException(e);
                        }
                    });
                }
            }
        });
    }

    public static <T> void run(ApiCallback<T> callback) {
        execute(callback);
    }
}
