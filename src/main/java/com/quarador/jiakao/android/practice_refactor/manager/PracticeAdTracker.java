/*
 * Process-wide singleton, created eagerly when the class loads; its onAdHandled callback has an
 * empty body. The private constructor leaves getInstance as the only way to reach it.
 */
package com.quarador.jiakao.android.practice_refactor.manager;

/** Told when the practice page's top ad has been settled: shown, skipped, failed or closed. Nothing waits on it yet. */
public final class PracticeAdTracker {
    private static final PracticeAdTracker INSTANCE = new PracticeAdTracker();

    private PracticeAdTracker() {
    }

    public static PracticeAdTracker getInstance() {
        return INSTANCE;
    }

    public void onAdHandled() {
    }
}
