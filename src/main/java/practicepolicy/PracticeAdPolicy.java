/*
 * Decides whether the practice page's top ad shows, from the chapter mode and a single closed flag
 * kept in a private preference file. recordAdClosed sets the flag, isAdClosed reads it with false
 * as the default, and shouldShowAd combines it with the chapter mode. Once the flag is recorded,
 * every later call hides the ad.
 */
package practicepolicy;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Whether the practice page shows its top ad: not in a two-chapter practice, and never again once the user
 * has closed it.
 */
public final class PracticeAdPolicy {
    private static final String PREF_NAME = "practice_ad_policy";
    private static final String KEY_CLOSED = "top_ad_closed";

    private PracticeAdPolicy() {
    }

    public static boolean shouldShowAd(boolean isDoubleChapter, boolean isExam) {
        return !isDoubleChapter && !isAdClosed();
    }

    public static void recordAdClosed() {
        // apply writes to disk in the background, but the in-memory value changes at once, so an
        // isAdClosed right after this already returns true.
        prefs().edit().putBoolean(KEY_CLOSED, true).apply();
    }

    public static boolean isAdClosed() {
        return prefs().getBoolean(KEY_CLOSED, false);
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
