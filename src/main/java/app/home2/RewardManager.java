/*
 * Keeps reward counters in one preferences file: initialize counts a new opening day, and each
 * event method increments its own counter.
 */
package app.home2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * Counts the days the app was opened, which the rewards are given for; one day counts once.
 */
public final class RewardManager {
    private static final String PREF_NAME = "jiakao_reward";

    private RewardManager() {
    }

    public static void initialize() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // The day is a yyyyMMdd string in the device's time zone. A second call on the same day
        // sees the same string and counts nothing, while the very first call compares against the
        // empty default and raises days from 0 to 1.
        if (!today.equals(PreferenceUtils.getString(PREF_NAME, "last_day", ""))) {
            PreferenceUtils.putString(PREF_NAME, "last_day", today);
            PreferenceUtils.putInt(PREF_NAME, "days", getDays() + 1);
        }
    }

    /** Counts a started 科四 sequence practice towards the rewards. */
    public static void onSequencePractice() {
        PreferenceUtils.putInt(PREF_NAME, "sequence_practices", PreferenceUtils.getInt(PREF_NAME, "sequence_practices", 0) + 1);
    }

    public static int getDays() {
        return PreferenceUtils.getInt(PREF_NAME, "days", 0);
    }

    /** Counts a 科一 mock exam of 90 points or more towards the rewards. */
    public static void onHighScore() {
        PreferenceUtils.putInt(PREF_NAME, "high_scores", PreferenceUtils.getInt(PREF_NAME, "high_scores", 0) + 1);
    }
}
