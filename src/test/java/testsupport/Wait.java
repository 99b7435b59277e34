/*
 * Polls a condition while draining the main looper, so results that background threads post back
 * to the main thread get run.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until background work has posted what the condition waits for (20 s at most). */
public final class Wait {
    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // 2000 rounds of 10 ms give about 20 s; the loop ends as soon as the condition holds.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more so a timeout fails the test instead of passing silently.
        assertTrue("condition not reached", condition.call());
    }
}
