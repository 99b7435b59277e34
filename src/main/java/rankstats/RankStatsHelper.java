/*
 * Formats leaderboard numbers as text and keeps a liked flag per user in a preference file, keyed
 * by the user's id.
 */
package rankstats;

import cn.callalin.android.core.utils.PreferenceUtils;

/** The leaderboard's time and like formats, and the users this device has liked. */
public final class RankStatsHelper {
    private static final String PREF_NAME = "jiakao_rank_zan";

    private RankStatsHelper() {
    }

    /** Seconds as "12分05秒". */
    public static String formatElapsed(long seconds) {
        // Example: 125 gives "2分05秒". Minutes aren't capped, so 3725 gives "62分05秒".
        return String.format("%d分%02d秒", seconds / 60, seconds % 60);
    }

    /** Likes as a count, "1.2万" from ten thousand on. */
    public static String formatZanCount(int count) {
        // Example: 12345 becomes 1.2345 and shows as "1.2万". 9999 stays "9999".
        return count >= 10000 ? String.format("%.1f万", count / 10000f) : String.valueOf(count);
    }

    public static boolean hasZanned(String callalinId) {
        // A null id returns false without reading the preferences.
        return callalinId != null && PreferenceUtils.getBoolean(PREF_NAME, callalinId, false);
    }

    public static void markZanned(String callalinId) {
        PreferenceUtils.putBoolean(PREF_NAME, callalinId, true);
    }
}
