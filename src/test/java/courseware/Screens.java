/*
 * Shared helpers for the courseware tests. They start activities from the intents the app queues,
 * walk the view tree for shown texts, tap them, and destroy everything started. Every helper that
 * starts an activity appends its controller to the caller's list. Every start or tap idles the
 * main looper, so posted work has run before the test reads the screen.
 */
package courseware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import com.quarador.jiakao.android.main.activity.MainActivity;

/** Starts screens as the app does and finds the texts they show. */
final class Screens {
    private Screens() {
    }

    /**
     * Launches MainActivity with the launcher's MAIN/LAUNCHER intent and records its controller.
     */
    static MainActivity launchHome(List<ActivityController<?>> started) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity the app asked for last, which must be of the given type. */
    static <T extends Activity> T startNext(Class<T> type, List<ActivityController<?>> started) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // start; with nothing queued, the call fails on the null intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void finish(List<ActivityController<?>> started) {
        // Destroys the newest first and skips activities already destroyed. Each one goes through
        // pause and stop before destroy, as the lifecycle requires.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
    }

    static View window(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown text view with the text, or null. */
    static TextView shown(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops here; texts on invisible
        // pages or tabs never match.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the CharSequence itself, so the match is exact, unlike the prefix
        // match in ExamScreens.shownText.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text's row: the nearest clickable view holding it. */
    static void tap(View text) {
        View view = text;
        // Climbs from the text to the first clickable ancestor; if none is clickable, the root
        // view gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles so the click's posted work, such as a queued activity start, has run before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
