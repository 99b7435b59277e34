/*
 * Holds practice state as named values in one map shared through a single instance. Every access
 * is synchronized on that instance, so all threads see one consistent map.
 */
package com.quarador.jiakao.android.practice_refactor.manager;

import java.util.HashMap;
import java.util.Map;

/** State of the practice in progress (position, answers), kept until the user goes back to another subject. */
public final class PracticeSessionManager {
    private static final PracticeSessionManager INSTANCE = new PracticeSessionManager();
    private final Map<String, Object> session = new HashMap<>();

    private PracticeSessionManager() {
    }

    public static PracticeSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        session.put(key, value);
    }

    /**
     * Returns null for a key that was never put, or that clearSession has removed.
     */
    public synchronized Object get(String key) {
        return session.get(key);
    }

    public synchronized void clearSession() {
        session.clear();
    }
}
