package com.quarador.jiakao.android.practice_refactor.manager;

/** Whether the practice page's top ad has been settled: shown, skipped, failed or closed. */
public final class PracticeAdTracker {
    private static final PracticeAdTracker INSTANCE = new PracticeAdTracker();
    private boolean adHandled;

    private PracticeAdTracker() {
    }

    public static PracticeAdTracker getInstance() {
        return INSTANCE;
    }

    public void onAdHandled() {
        adHandled = true;
    }
}
