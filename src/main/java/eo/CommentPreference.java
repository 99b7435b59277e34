/*
 * Reads comment settings from private shared preferences: a kept topic id and the time of the
 * user's last comment, which setLastCommentDate stores as milliseconds since the epoch.
 */
package eo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Comment settings kept on the device: the topic the user is a student of (comments on it count as
 * a student's review) and when the user last commented.
 */
public final class CommentPreference {
    private static final String PREF_NAME = "comment_preference";
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_LAST_COMMENT_DATE = "last_comment_date";

    private CommentPreference() {
    }

    /** -1 when no topic is kept. */
    public static long getTopicId() {
        return prefs().getLong(KEY_TOPIC_ID, -1);
    }

    /** 0 when the user has not commented on this device. */
    public static long getLastCommentDate() {
        return prefs().getLong(KEY_LAST_COMMENT_DATE, 0);
    }

    public static void setLastCommentDate(Date date) {
        // Only the milliseconds are kept, so getLastCommentDate hands back a long, not a Date.
        prefs().edit().putLong(KEY_LAST_COMMENT_DATE, date.getTime()).apply();
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
