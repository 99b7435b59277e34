/*
 * Singleton over the "HomeUpdateManager" preferences file, which holds the dismissal flag and a
 * patch-handled timestamp. shouldShowTikuUpdate compares the remote config's latest bank version
 * with the record kept for the current car style. Dismissal is stored as one boolean, not per
 * version, and is read separately from the version check.
 */
package update;

import cn.callalin.android.core.config.CallalinPrefs;
import cn.callalin.android.core.utils.PreferenceUtils;
import dbfile.DbRecordManager;
import style.CarStyleManager;

/** Whether a subject page shows the 题库升级 prompt: a newer bank is out and the user has not dismissed it. */
public final class HomeUpdateManager {
    public static final HomeUpdateManager INSTANCE = new HomeUpdateManager();
    private static final String SHARE_NAME = "HomeUpdateManager";

    private HomeUpdateManager() {
    }

    public void markPatchHandled() {
        // Stores the wall-clock time in milliseconds, so the value follows the device clock.
        PreferenceUtils.putLong(SHARE_NAME, "patch_handled_time", System.currentTimeMillis());
    }

    public boolean isUpdateDismissed() {
        return PreferenceUtils.getBoolean(SHARE_NAME, "update_dismissed", false);
    }

    public void dismissUpdate() {
        PreferenceUtils.putBoolean(SHARE_NAME, "update_dismissed", true);
    }

    /** A bank version newer than the installed one is announced in the remote config. */
    public boolean shouldShowTikuUpdate() {
        // A missing config value reads as 0, so the prompt shows only when a positive version
        // above the installed record is announced. For example, config 5 with record 4 shows it,
        // and 4 with 4 does not.
        long latest = CallalinPrefs.getDefault().getLong("jk_latest_tiku_version", 0L);
        return latest > DbRecordManager.getRecord(CarStyleManager.getInstance().getCarStyle());
    }
}
