/*
 * Sends events through the event client under one category and keeps small markers in one
 * preferences name. Markers take three key forms. "flag_" keys hold the last day a check passed.
 * "guide_" keys hold a boolean that stays set once written. Raw keys hold the booleans of the
 * generic getters and putters and the counters of record. The one-off checks build on each other:
 * shouldTrack goes to checkFlag, and isFirstTime goes to shouldShow and shouldShowGuide.
 */
package com.quarador.jiakao.android.utils;

import android.util.TypedValue;

import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.EventUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.SharedPrefUtils;

import com.quarador.jiakao.android.core.data.SchoolData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Statistics events, one-off flags kept in preferences and the small checks built on them.
 */
public final class EventTracker {
    private static final String PREF_NAME = "jiakao_event_tracker";
    private static final String FEEDBACK_URL = "http://feedback.nav.example/send-feedback?category=yijianfankui";

    private EventTracker() {
    }

    public static void onEvent(String eventName) {
        // Every event uses the same fixed category string that StatisticsUtils and
        // StatisticsUtils2 also pass.
        EventUtils.onEvent("jiakao", eventName);
    }

    /** Tags the user for later targeting (e.g. plan_buy_car); kept as an event. */
    public static void recordTag(String tag) {
        // The tag is joined to a fixed prefix to form the event name, so each tag value counts as
        // a separate event.
        onEvent("标签-" + tag);
    }

    public static float dpToPx(float dp) {
        // Uses the display density of the app context: 2 dp on a screen of density 3 gives 6 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                CallalinConfig.getContext().getResources().getDisplayMetrics());
    }

    public static void openFeedback() {
        UrlNavigator.navigate(FEEDBACK_URL);
    }

    /**
     * True the first time the key is checked on a day; with mark the day is recorded, so later checks that day
     * give false.
     */
    public static boolean checkFlag(String key, boolean mark) {
        // The day comes from the device clock in its default time zone, so a key answers true
        // again after local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // A missing key reads as the empty default, which never equals a formatted day, so the
        // first check ever is true.
        boolean first = !today.equals(PreferenceUtils.getString(PREF_NAME, "flag_" + key, ""));
        // Without mark nothing is written, and the key keeps answering true that day until some
        // call marks it.
        if (first && mark) {
            PreferenceUtils.putString(PREF_NAME, "flag_" + key, today);
        }
        return first;
    }

    /** A guide is shown until markShown is called for it. */
    public static boolean shouldShowGuide(String key) {
        // An absent key reads false, so a guide keeps showing until markShown writes true. Only
        // remove on the prefixed key clears that again.
        return !SharedPrefUtils.getBoolean(PREF_NAME, "guide_" + key, false);
    }

    /** Like shouldShowGuide; with mark a true answer is also the last one (markShown). */
    public static boolean shouldShow(String key, boolean mark) {
        boolean show = shouldShowGuide(key);
        if (show && mark) {
            markShown(key);
        }
        return show;
    }

    public static void markShown(String key) {
        SharedPrefUtils.putBoolean(PREF_NAME, "guide_" + key, true);
    }

    /**
     * True when the remote config announces something new ("jiakao_maiche_red_point_time", ms) after the time
     * the user last looked.
     */
    public static boolean shouldShowRedPoint(long watchedTime) {
        // A missing config value reads 0, so no badge shows for any watched time of 0 or more.
        // News at 5000 after a watch at 4000 gives true; equal times give false.
        long newsTime = ConfigManager.getInstance().getLong("jiakao_maiche_red_point_time", 0);
        return newsTime > watchedTime;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPrefUtils.getBoolean(PREF_NAME, key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefUtils.putBoolean(PREF_NAME, key, value);
    }

    public static void remove(String key) {
        // apply writes to disk in the background, but reads in this process see the removal at
        // once.
        SharedPrefUtils.getSharedPreferences(PREF_NAME).edit().remove(key).apply();
    }

    /** Counts one more occurrence under the key (e.g. a day's practice record). */
    public static void record(String key) {
        // Reads the count, 0 when absent, and writes it plus one, so 2 becomes 3. A key used here
        // must not also hold a boolean, because getInt fails on a boolean value.
        SharedPrefUtils.getSharedPreferences(PREF_NAME).edit()
                .putInt(key, SharedPrefUtils.getSharedPreferences(PREF_NAME).getInt(key, 0) + 1).apply();
    }

    /** Dismisses the dialog if it is showing; null is ignored. */
    public static void dismissDialog(android.app.Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** True the first time for the key (marking it when mark is set), so a "-UV" event is sent once. */
    public static boolean shouldTrack(String key, boolean mark) {
        // This goes to checkFlag, so "first" means first on that day: with mark set, the same key
        // answers true again the next day.
        return checkFlag(key, mark);
    }

    public static boolean getFlag(String key, boolean defValue) {
        // These take raw keys with no prefix and share that key space with getBoolean and
        // putBoolean. setFlag and putFlag both only store true.
        return getBoolean(key, defValue);
    }

    public static void setFlag(String key) {
        putBoolean(key, true);
    }

    public static void putFlag(String key) {
        putBoolean(key, true);
    }

    /** Records that the user's school changed, with the new school and its city. */
    public static void trackSchoolChange(SchoolData data) {
        Map<String, Object> params = new HashMap<>();
        // data must be non-null. Each getter's value goes into the Object map as returned.
        params.put("schoolId", data.getSchoolId());
        params.put("schoolName", data.getSchoolName());
        params.put("cityCode", data.getCityCode());
        params.put("provinceName", data.getProvinceName());
        EventUtils.onEvent("jiakao", "切换驾校", params, 0);
    }

    /** Whether record was called for the key at least once. */
    public static boolean hasRecord(String key) {
        // This reads only the ints written by record. A key that was never recorded, or was
        // removed, reads 0 and gives false.
        return SharedPrefUtils.getSharedPreferences(PREF_NAME).getInt(key, 0) > 0;
    }

    /** True until the key is marked, ever (not per day); with mark a true answer is the last one. */
    public static boolean isFirstTime(String key, boolean mark) {
        // Unlike checkFlag, no day is stored, so once the key is marked the answer stays false for
        // good.
        return shouldShow(key, mark);
    }

    /** Whether the screen was left in landscape (a video went full screen) and is to be turned back. */
    public static boolean shouldResetScreen(android.content.Context context) {
        // Reads only the current configuration. A null context gives false instead of failing.
        return context != null && context.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Turns the screen back to portrait. */
    public static void resetScreen(android.app.Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** A switch of the remote config. */
    public static boolean getConfigBoolean(String key, boolean defValue) {
        // Reads a switch the same way AdSwitches does, falling back to the caller's default.
        return ConfigManager.getInstance().getBoolean(key, defValue);
    }
}
