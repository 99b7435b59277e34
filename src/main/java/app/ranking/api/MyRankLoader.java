/*
 * Synchronously fetches the current user's my-rank page through MyRankRequest and refuses to run
 * on the main thread.
 */
package app.ranking.api;

import app.ranking.myrank.MyRankRequest;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

public class MyRankLoader {
    /**
     * Returns null when the request throws RequestException, after logging it. Other exceptions
     * propagate.
     */
    public static MyRankPageModel fetchMyRank() {
        ensureNotOnUiThread();

        MyRankRequest request = new MyRankRequest();
        MyRankPageModel data = null;

        try {
            data = request.execute().getData();
        } catch (RequestException e) {
            Logger.d("Exception", e);
        }
        return data;
    }

    /**
     * Throws IllegalStateException on the main thread, so fetchMyRank must be called from a
     * background thread.
     */
    private static void ensureNotOnUiThread() {
        if (MainThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

}
