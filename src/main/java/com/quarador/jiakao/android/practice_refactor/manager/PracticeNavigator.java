/*
 * Forwards the finish page's four choices to one screen through a single shared instance. The
 * screen registers itself with attach and leaves with detach. Calls made while no screen is
 * attached are dropped without effect.
 */
package com.quarador.jiakao.android.practice_refactor.manager;

/** Hands the finish page's choices to the practice screen that shows it. */
public final class PracticeNavigator {
    private static final PracticeNavigator INSTANCE = new PracticeNavigator();
    private Host host;

    /** The practice screen. */
    public interface Host {
        void showWrongQuestions();

        void practiceUndone();

        void restartPractice();

        void backToHome();
    }

    private PracticeNavigator() {
    }

    public static PracticeNavigator getInstance() {
        return INSTANCE;
    }

    public void attach(Host host) {
        this.host = host;
    }

    /**
     * Clears only when the caller is still the one attached, so a screen leaving after a newer one
     * attached does not cut that newer one off.
     */
    public void detach(Host host) {
        if (this.host == host) {
            this.host = null;
        }
    }

    public void showWrongQuestions() {
        if (host != null) {
            host.showWrongQuestions();
        }
    }

    public void practiceUndone() {
        if (host != null) {
            host.practiceUndone();
        }
    }

    public void restartPractice() {
        if (host != null) {
            host.restartPractice();
        }
    }

    public void backToHome() {
        if (host != null) {
            host.backToHome();
        }
    }
}
