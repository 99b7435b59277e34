/*
 * Writes the id of the last bound coach to app preferences.
 */
package coachstore;

import cn.callalin.android.core.utils.PreferenceUtils;

/**
 * The id of the coach the student last bound, kept across starts.
 */
public final class CoachIdStore {
    private CoachIdStore() {
    }

    public static void saveCoachId(long coachId) {
        // The id is stored under the names "student_coach" and "coach_id", and a later call
        // replaces it.
        PreferenceUtils.putLong("student_coach", "coach_id", coachId);
    }
}
