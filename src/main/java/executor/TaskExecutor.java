/*
 * Hands load tasks to CallalinConfig's executor and cancels them, so callers need not check a task
 * for null before cancelling it.
 */
package executor;

import cn.callalin.android.core.config.CallalinConfig;
import loadtask.AsyncLoadTask;

/** Runs page loads on the app's background executor. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(AsyncLoadTask<?, ?, ?> task) {
        CallalinConfig.execute(task);
    }

    /** A null task is ignored. */
    public static void cancelTask(AsyncLoadTask<?, ?, ?> task) {
        if (task != null) {
            task.cancel();
        }
    }
}
