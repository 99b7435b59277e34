/*
 * Reads one integer from the default CallalinPrefs, giving 0 when the key is absent.
 */
package app.home2;

import cn.callalin.android.core.config.CallalinPrefs;

/** Remote settings of the VIP guides. */
public final class SchoolRankArguments {
    /**
     * Has only static members, so it is never instantiated.
     */
    private SchoolRankArguments() {
    }

    /** How many times a day the short-video guide may show (remote jk_vipguide_short_video_days; 0 turns it off). */
    public static int getShowDays() {
        return CallalinPrefs.getDefault().getInt("jk_vipguide_short_video_days", 0);
    }
}
