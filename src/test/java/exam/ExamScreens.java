/*
 * Helpers for the exam tests that start the home screen, find shown texts by prefix, tap them and
 * follow whatever activity the tap queued. tap and tapDialog wait for the text, click the nearest
 * clickable view around it and idle the main looper. They then hand over to follow, which returns
 * the new activity, or the same one when nothing was started. All started controllers go into the
 * caller's list, which recreate searches.
 */
package exam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

import com.quarador.jiakao.android.main.activity.MainActivity;
import dbfile.DbFileManager;
import testsupport.Wait;

/** Starts the app as the launcher does, taps shown texts (in the screen or its latest dialog) and follows the screens a tap opens. */
final class ExamScreens {
    private ExamScreens() {
    }

    static MainActivity launchHome(List<ActivityController<?>> started) {
        // Registers block counts for the db directory before the home starts, so StatFs on it
        // reports space for anything the home does there.
        ShadowStatFs.registerStats(DbFileManager.getDbDir(), 100000, 100000, 100000);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the shown text (or the clickable view around it) and opens the activity that the tap started, if any. */
    static Activity tap(Activity activity, String text, List<ActivityController<?>> started) throws Exception {
        // Waits first so text loaded after the screen opened can be found; the second lookup then
        // finds the same view unless the screen changed in between.
        Wait.until(() -> shownText(activity.getWindow().getDecorView(), text) != null);
        click(shownText(activity.getWindow().getDecorView(), text));
        return follow(activity, started);
    }

    /** Taps the text in the latest dialog shown. */
    static Activity tapDialog(Activity activity, String text, List<ActivityController<?>> started) throws Exception {
        Wait.until(() -> dialogText(text) != null);
        click(dialogText(text));
        return follow(activity, started);
    }

    static TextView dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, or one no longer showing, this yields null, so the wait in tapDialog
        // keeps polling.
        return dialog == null || !dialog.isShowing() ? null : shownText(dialog.getWindow().getDecorView(), text);
    }

    private static void click(View target) {
        // Climbs to the nearest clickable ancestor; if none is clickable, the root gets the click.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static Activity follow(Activity activity, List<ActivityController<?>> started) throws Exception {
        // Consumes the queued intent; with none, or one naming no component, the tap is treated as
        // staying on the same screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        // Loads the activity class by name from the intent's component through an unchecked cast,
        // and setup runs it through to resumed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Recreates the started activity (as a rotation does) and returns the new one. */
    static Activity recreate(Activity activity, List<ActivityController<?>> started) {
        // Matches the controller by identity. After recreate, the controller holds a new instance,
        // and that is what gets returned.
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return controller.get();
            }
        }
        // Only activities started through this list can be recreated here.
        throw new IllegalArgumentException("not started here: " + activity);
    }

    static boolean shows(Activity activity, String text) {
        return shownText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The first shown text view whose text starts with the given one, or null. */
    static TextView shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Matches by prefix, so "侧方停车  通过率82%" finds a longer row text that begins with it.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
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
