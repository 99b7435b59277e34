/*
 * Chains three hops. onApiStarted runs in a main-thread post, request() then runs off the main
 * thread, and its result or thrown exception is posted back to the main thread. The first hop is
 * always posted, so even a call made on the main thread starts on a later turn of its loop.
 * onApiFinished runs in the same post as the answer, right after it.
 */
package api;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * Runs an ApiCallback: started, answered and finished on the main thread, requested off it.
 */
public final class ApiExecutor {
    private ApiExecutor() {
    }

    public static void execute(final ApiCallback callback) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onApiStarted();
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A thrown Exception takes the failure branch instead; a null result
                            // still counts as success.
                            final Object result = callback.request();
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onApiSuccess(result);
                                    callback.onApiFinished();
                                }
                            });
                        } catch (final Exception e) {
                            MainThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onApiFailure(e);
                                    callback.onApiFinished();
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
