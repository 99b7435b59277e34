/*
 * Drives the app's screens in Robolectric tests the way a user would. openBuyCarTab launches the
 * main activity and switches to the tab, and start builds whatever activity an earlier tap asked
 * for, read through nextStarted. waitForText, shownText and tap find visible labels and click
 * them. Each helper that builds an activity adds its controller to the caller's list so the test's
 * teardown can destroy it. Each step also idles the main looper, so posted work has run before the
 * next lookup.
 */
package carbuying;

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

import testsupport.Wait;

/** Opens the app's 买车 tab as a user does, and finds and taps the texts the car-buying module shows. */
final class CarBuyingScreens {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private CarBuyingScreens() {
    }

    /** Launches MainActivity from the launcher intent and taps the 买车 tab; the controller joins the list. */
    static View openBuyCarTab(List<ActivityController<?>> started) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        // Runs the work posted during setup before the window is searched for the tab label.
        shadowOf(Looper.getMainLooper()).idle();
        View window = controller.get().getWindow().getDecorView();
        tap(waitForText(window, "买车"));
        return window;
    }

    /** Starts an activity from the intent an earlier screen started; the controller joins the list. */
    static <T extends android.app.Activity> T start(Class<T> type, Intent intent, List<ActivityController<?>> started) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Polls until a shown view carries the text, then searches again to return it, because the
     * lambda's result is not kept.
     */
    static TextView waitForText(final View root, final String text) throws Exception {
        Wait.until(() -> shownText(root, text) != null);
        return shownText(root, text);
    }

    /** Clicks the view, or the nearest parent that takes the click (a check box takes it without a listener). */
    static void tap(View view) {
        // Stops at the first view whose performClick returns true, which means it has a click
        // listener, or at a CompoundButton, which toggles itself even when performClick returns
        // false. The walk relies on some ancestor below the view root taking the click.
        while (!view.performClick() && !(view instanceof android.widget.CompoundButton)) {
            view = (View) view.getParent();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one intent from the recorded queue, so a test that skips a read gets an
     * earlier intent on its next call. It returns null when no intent is left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first shown text view with the text, or null. */
    static TextView shownText(View view, String text) {
        // isShown needs every ancestor to be visible, so text in a hidden tab, page or footer is
        // never matched.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters, so styled text still matches when its characters
        // equal the string, but a partial match does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Searches depth first in child order, so the match returned is the earliest one in that
        // order.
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
