/*
 * Queues Runnables from any thread in one shared list. run() snapshots and empties the queue under
 * the lock, then runs the snapshot outside it.
 */
package resume;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks waiting for the main screen to come back; run() runs and drops them on its resume.
 */
public final class ResumeTaskManager {
    private static final ResumeTaskManager INSTANCE = new ResumeTaskManager();
    private final List<Runnable> tasks = new ArrayList<>();

    private ResumeTaskManager() {
    }

    public static ResumeTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public void run() {
        List<Runnable> toRun;
        // Copying and clearing under the lock lets a running task call add() without deadlock. A
        // task added that way waits for the next run().
        synchronized (this) {
            toRun = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : toRun) {
            // A task that throws ends this loop, and the tasks after it are already off the queue.
            task.run();
        }
    }
}
