/*
 * A static entry point that hands the activity straight to PracticeLauncher.launchCollectPractice;
 * the private constructor blocks instances.
 */
package app.navigation;

import android.app.Activity;

import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;

/** The error book's title row leads to the collected questions of the subject. */
public final class ErrorListNavigator {
    private ErrorListNavigator() {
    }

    public static void open(Activity activity) {
        PracticeLauncher.launchCollectPractice(activity);
    }
}
