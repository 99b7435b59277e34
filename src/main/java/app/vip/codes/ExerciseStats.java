/*
 * Keeps a count of passed mock exams in preferences. Each onExamPassed call reads the stored
 * count, which is 0 when unset, and writes it back plus one.
 */
package app.vip.codes;

import cn.callalin.android.core.utils.PreferenceUtils;

/** The user's exercise counts the VIP offers are told: here, how many mock exams were passed. */
public final class ExerciseStats {
    private static final String PREF_NAME = "jiakao_exercise_stats";

    private ExerciseStats() {
    }

    public static void onExamPassed() {
        PreferenceUtils.putInt(PREF_NAME, "exams_passed", PreferenceUtils.getInt(PREF_NAME, "exams_passed", 0) + 1);
    }
}
