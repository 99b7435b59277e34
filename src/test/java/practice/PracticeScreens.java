/*
 * Test helpers shared by the practice tests. They launch home through a launcher intent, tap views
 * by their shown text, and build whatever activity a tap started. Every controller they create is
 * appended to the caller's started list, which the tests' tearDown later destroys. Text lookup
 * walks only shown views, depth first. It tries an exact match over the whole tree before falling
 * back to a prefix match. After each click the main looper is idled, so the click's posted work
 * has run before the caller continues.
 */
package practice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

import com.quarador.jiakao.android.main.activity.MainActivity;
import dbfile.DbFileManager;
import testsupport.Wait;

/** Starts the app as the launcher does, taps shown texts and follows the screens a tap opens. */
final class PracticeScreens {
    /**
     * Only static helpers; never instantiated.
     */
    private PracticeScreens() {
    }

    /** The device has room for the question bank the practice screen downloads. */
    static void roomForBank() {
        // Registers the bank's directory with 100000 total, free and available blocks. Without
        // this, 顺序练习 fails its download with a storage toast, as SequencePracticeTest shows.
        ShadowStatFs.registerStats(DbFileManager.getDbDir(), 100000, 100000, 100000);
    }

    /**
     * Launches home as the launcher would: a MAIN/LAUNCHER intent aimed at MainActivity, with
     * setup driving create, start and resume.
     */
    static MainActivity launchHome(List<ActivityController<?>> started) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        // Runs the work posted during startup before FirstStart.skip is called, so that call acts
        // on a home that has finished starting.
        shadowOf(Looper.getMainLooper()).idle();
        testsupport.FirstStart.skip();
        return controller.get();
    }

    /** Taps the shown text (or the clickable view around it) and opens the activity that the tap started, if any. */
    @SuppressWarnings("unchecked")
    static Activity tap(Activity activity, String text, List<ActivityController<?>> started) throws Exception {
        // Screens load asynchronously, so this waits for the text to be shown. The lookup is
        // repeated afterwards because the wait keeps no result.
        Wait.until(() -> shownText(activity.getWindow().getDecorView(), text) != null);
        View target = shownText(activity.getWindow().getDecorView(), text);
        // Climbs from the label to its nearest clickable ancestor; performClick on a plain label
        // would do nothing.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started intent
        // is followed once. With no intent, or one without a component, the same activity is
        // returned.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        started.add(controller);
        // Runs the new screen's posted startup work before it is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static boolean shows(Activity activity, String text) {
        return shownText(activity.getWindow().getDecorView(), text) != null;
    }

    static boolean shows(View view, String text) {
        return shownText(view, text) != null;
    }

    /** The first shown text view with the text, else the first whose text starts with it, or null. */
    static TextView shownText(View view, String text) {
        // The exact pass covers the whole tree before the prefix pass starts. So "A. 6年" picks its
        // exact option even where a longer option begins with the same text, and "B. " falls
        // through to the first option that starts with it.
        TextView exact = shownText(view, text, true);
        return exact != null ? exact : shownText(view, text, false);
    }

    private static TextView shownText(View view, String text, boolean exact) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped entirely.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares characters, so a styled CharSequence matches as well as a plain
        // String.
        if (view instanceof TextView && (exact ? text.contentEquals(((TextView) view).getText())
                : ((TextView) view).getText().toString().startsWith(text))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
