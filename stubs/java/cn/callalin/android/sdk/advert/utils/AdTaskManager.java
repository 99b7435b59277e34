/* Stand-in for the maker SDK's ad background tasks (cn.callalin.android.sdk.advert.utils): a small thread pool. */
package cn.callalin.android.sdk.advert.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdTaskManager {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private AdTaskManager() {
    }

    public static void submit(Runnable runnable) {
        EXECUTOR.submit(runnable);
    }
}
