/*
 * Pairs a Runnable with the page index a RefreshScheduler files it under. run calls the Runnable
 * on the calling thread.
 */
package refresh;

/** Tasks a RefreshScheduler runs, each for one page index. */
public final class RefreshTasks {
    private RefreshTasks() {
    }

    public static class Task {
        private final int pageIndex;
        private final Runnable runnable;

        public Task(int pageIndex, Runnable runnable) {
            this.pageIndex = pageIndex;
            this.runnable = runnable;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void run() {
            runnable.run();
        }
    }
}
