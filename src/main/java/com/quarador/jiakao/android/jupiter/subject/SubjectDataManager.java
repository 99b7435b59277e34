/*
 * One static map shared by the whole process; release empties it under the class lock so
 * concurrent callers don't overlap.
 */
package com.quarador.jiakao.android.jupiter.subject;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-subject data held while the main screen lives; released with it.
 */
public final class SubjectDataManager {
    private static final Map<String, Object> DATA = new HashMap<>();

    private SubjectDataManager() {
    }

    public static synchronized void release() {
        DATA.clear();
    }
}
