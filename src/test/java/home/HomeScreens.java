/*
 * Launches the main screen as the launcher would and finds texts in its view tree. launch() builds
 * MainActivity from a MAIN/LAUNCHER intent, adds its controller to the caller's list, idles the
 * main looper, and then runs FirstStart.skip(). shownText() does a depth-first search for a shown
 * TextView with the exact text. The callers' tearDown methods destroy every controller collected
 * in the list.
 */
package home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

/** Starts the app's main screen as the launcher does, and finds the texts it shows. */
final class HomeScreens {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private HomeScreens() {
    }

    /** Launches MainActivity; its controller joins the given list, for the test to end it. */
    static MainActivity launch(List<ActivityController<?>> started) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs after the first idle, once the home is up, before the activity is returned.
        testsupport.FirstStart.skip();
        return controller.get();
    }

    /** The first shown text view with the text, or null. */
    static TextView shownText(View view, String text) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is cut
        // off here.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the text as a CharSequence. Children are searched in order, so
        // the first match depth-first wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
