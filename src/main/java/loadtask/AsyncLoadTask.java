/*
 * A caller sets the callback and calls prepare on the main thread to report the start. run then
 * executes on a worker: it calls loadInBackground, turns a runtime exception into a null result
 * and posts onPostExecute to the main thread. cancel sets a volatile flag that both threads read.
 * A cancelled task skips the load if it has not started, and skips the callback if the load has
 * already finished.
 */
package loadtask;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;

/**
 * One load of a page: loadInBackground runs on a worker thread and onPostExecute gets its result
 * on the main thread, unless the task was cancelled meanwhile. Named by the page, its key and its
 * cache key for the log.
 */
public abstract class AsyncLoadTask<P, G, R> implements Runnable {
    private final String pageName;
    private final String pageKey;
    private final String cacheKey;
    private LoadCallback callback;
    private volatile boolean cancelled;

    protected AsyncLoadTask(String pageName, String pageKey, String cacheKey) {
        this.pageName = pageName;
        this.pageKey = pageKey;
        this.cacheKey = cacheKey;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /** Called on the main thread before the task is executed. */
    public void prepare() {
        if (callback != null) {
            callback.onLoadStart();
        }
    }

    @SuppressWarnings("unchecked")
    protected abstract R loadInBackground(P... params);

    protected void onPostExecute(R result) {
        if (callback != null) {
            // Success means only a non-null result, so a load that returns null on purpose is
            // reported as failed.
            callback.onLoadFinished(result != null);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (cancelled) {
            return;
        }
        R loaded;
        try {
            // No params are passed, so subclasses receive a null array and must not read params.
            loaded = loadInBackground((P[]) null);
        } catch (RuntimeException e) {
            Logger.e("AsyncLoadTask", "load of " + pageName + "/" + pageKey + " failed", e);
            loaded = null;
        }
        final R result = loaded;
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onPostExecute(result);
                }
            }
        });
    }
}
