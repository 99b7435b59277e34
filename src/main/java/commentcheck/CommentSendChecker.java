/*
 * CommentPreference gives the last comment's time in milliseconds, and zero or less means none
 * yet. A comment sent 30 s ago gives 30000 < 60000, which blocks.
 */
package commentcheck;

import eo.CommentPreference;

/**
 * Whether the user may write another comment yet: one comment a minute at most, counted from the
 * last one sent from this device.
 */
public final class CommentSendChecker {
    private static final long MIN_INTERVAL_MILLIS = 60 * 1000L;

    private CommentSendChecker() {
    }

    public static boolean canSendComment() {
        long last = CommentPreference.getLastCommentDate();
        return last <= 0 || System.currentTimeMillis() - last >= MIN_INTERVAL_MILLIS;
    }
}
