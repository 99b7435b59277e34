/*
 * Wraps an Executor as an RxJava Scheduler through Schedulers.from; every call builds a new
 * Scheduler over that executor.
 */
package schedulers;

import java.util.concurrent.Executor;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** An Rx scheduler that runs on the given executor. */
public final class ExecutorSchedulers {
    private ExecutorSchedulers() {
    }

    public static Scheduler from(Executor executor) {
        return Schedulers.from(executor);
    }
}
