/*
 * Test helper that gets past the first-entry page when a test starts the app's main window. It
 * builds that page from the intent the main window started, taps its skip button and takes the
 * page through its full lifecycle, so the next test step sees the main window again.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.intent.page.SelectIntentActivity;

/** The app's first start shows the first-entry page over the main window; a user takes its 跳过. */
public final class FirstStart {
    private FirstStart() {
    }

    /** Opens the first-entry page the main window just started and taps its 跳过. */
    public static void skip() {
        // The main window must already have started the page; this pops the next started intent
        // from the application's queue.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SelectIntentActivity> controller = Robolectric.buildActivity(SelectIntentActivity.class, page).setup();
        controller.get().findViewById(com.quarador.jiakao.android.R.id.btn_skip).performClick();
        // Pausing, stopping and destroying the page keeps its activity from staying alive into
        // later steps.
        controller.pause().stop().destroy();
    }
}
