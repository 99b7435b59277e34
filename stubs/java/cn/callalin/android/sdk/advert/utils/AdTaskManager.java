/* Stand-in for the maker SDK's ad background tasks (cn.callalin.android.sdk.advert.utils): a small thread pool. */
package cn.callalin.android.sdk.advert.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdTaskManager {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private static final AdTaskManager INSTANCE = new AdTaskManager();

    private AdTaskManager() {
    }

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        submit(runnable);
    }

    public static void submit(Runnable runnable) {
        EXECUTOR.submit(runnable);
    }
}
