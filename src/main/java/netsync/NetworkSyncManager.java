/*
 * One process-wide instance guards its pending list with its own monitor, which both enqueue and
 * sync take.
 */
package netsync;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Work waiting for the network; sync() runs what is queued, off the main thread, when the network is back.
 */
public final class NetworkSyncManager {
    private static final NetworkSyncManager INSTANCE = new NetworkSyncManager();
    private final List<Runnable> pending = new ArrayList<>();

    private NetworkSyncManager() {
    }

    public static NetworkSyncManager getInstance() {
        return INSTANCE;
    }

    public synchronized void enqueue(Runnable task) {
        pending.add(task);
    }

    public void sync() {
        final List<Runnable> tasks;
        synchronized (this) {
            // The queue is copied and cleared under the lock, and the tasks are handed to the
            // executor outside it. Tasks enqueued during sync wait for the next call, and none
            // runs twice.
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            CallalinConfig.execute(task);
        }
    }
}
