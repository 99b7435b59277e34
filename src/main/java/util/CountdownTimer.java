/*
 * One Handler on the main looper and one reused Runnable carry the whole countdown, with remaining
 * as the shared state. Later listener calls come on the main thread, while start's first call runs
 * on the caller's thread.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds down on the main thread. start() restarts a running countdown.
 */
public class CountdownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CountdownListener listener;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: start(3) reports 3 at once, then 2 and 1 a second apart, and finishes a
            // second after the 1. A tick never reports 0.
            remaining--;
            if (remaining > 0) {
                listener.onCountdownTick(remaining);
                handler.postDelayed(this, 1000);
            } else {
                listener.onCountdownFinished();
            }
        }
    };

    public CountdownTimer(CountdownListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        // Removing the pending tick first keeps two chains from running. A start of 0 or less
        // finishes at once with no tick.
        handler.removeCallbacks(tick);
        remaining = seconds;
        if (remaining > 0) {
            listener.onCountdownTick(remaining);
            handler.postDelayed(tick, 1000);
        } else {
            listener.onCountdownFinished();
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
