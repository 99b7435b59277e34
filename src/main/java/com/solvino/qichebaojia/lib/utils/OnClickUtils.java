/*
 * One timestamp is shared by all callers. Each call records the current time and reports whether
 * it came within MIN_INTERVAL milliseconds of the previous call, whichever button made it.
 */
package com.solvino.qichebaojia.lib.utils;

import android.os.SystemClock;

/** Drops a second tap that follows the first too closely. */
public final class OnClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    private OnClickUtils() {
    }

    public static synchronized boolean isOnClickTooFast() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime does not jump when the wall clock changes. A zero lastClickTime marks
        // the first call, which is never too fast. A dropped tap still resets the time.
        boolean tooFast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return tooFast;
    }
}
