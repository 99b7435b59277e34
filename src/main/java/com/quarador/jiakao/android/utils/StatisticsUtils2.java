/*
 * Keeps launch data and statistics booleans under their own preferences name, apart from
 * EventTracker's. init runs once per process under a lock. It stores the first launch time only
 * while none is saved, then adds one to the launch count.
 */
package com.quarador.jiakao.android.utils;

import cn.callalin.android.core.utils.EventUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.SharedPrefUtils;

/**
 * Statistics state kept between launches: flags the statistics read, and the launch day count.
 */
public final class StatisticsUtils2 {
    private static final String PREF_NAME = "jiakao_statistics";
    private static boolean initialized;

    private StatisticsUtils2() {
    }

    /** Records the first launch time once, and counts this launch. */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // 0 means unset, so the time is written on the first launch and kept after that.
        if (PreferenceUtils.getLong(PREF_NAME, "first_launch_time", 0) == 0) {
            PreferenceUtils.putLong(PREF_NAME, "first_launch_time", System.currentTimeMillis());
        }
        // This counts processes, not days: three cold starts in one day add 3.
        PreferenceUtils.putInt(PREF_NAME, "launch_count", PreferenceUtils.getInt(PREF_NAME, "launch_count", 0) + 1);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefUtils.putBoolean(PREF_NAME, key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPrefUtils.getBoolean(PREF_NAME, key, defValue);
    }

    /** A statistics event under its id. */
    public static void onEvent(String eventId) {
        EventUtils.onEvent("jiakao", eventId);
    }
}
