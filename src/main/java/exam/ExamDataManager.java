/*
 * Holds the session's exam data in one static map. destroy empties it while holding the class lock
 * that every synchronized static method here shares.
 */
package exam;

import java.util.HashMap;
import java.util.Map;

/**
 * Exam data loaded for the session (per subject), dropped when the main screen goes.
 */
public final class ExamDataManager {
    private static final Map<String, Object> DATA = new HashMap<>();

    private ExamDataManager() {
    }

    public static synchronized void destroy() {
        DATA.clear();
    }
}
