/*
 * Keeps at most one refresh task per page index and, when started, runs the pending ones in index
 * order.
 */
package refresh;

/**
 * Runs each page's refresh task once when started; a task marked done is not run again until it is
 * scheduled anew.
 */
public class RefreshScheduler {
    private final RefreshTasks.Task[] tasks;
    /**
     * Set only by markDone, never by start, so calling start twice runs an unmarked task twice.
     */
    private final boolean[] done;

    public RefreshScheduler(int pageCount) {
        tasks = new RefreshTasks.Task[pageCount];
        done = new boolean[pageCount];
    }

    /**
     * Replaces any earlier task for that page and clears its done flag. An index outside 0 to
     * pageCount-1 throws ArrayIndexOutOfBoundsException.
     */
    public void schedule(RefreshTasks.Task task) {
        tasks[task.getPageIndex()] = task;
        done[task.getPageIndex()] = false;
    }

    public void markDone(int pageIndex) {
        done[pageIndex] = true;
    }

    public boolean isDone(int pageIndex) {
        return done[pageIndex];
    }

    public void start() {
        for (int i = 0; i < tasks.length; i++) {
            if (tasks[i] != null && !done[i]) {
                tasks[i].run();
            }
        }
    }
}
