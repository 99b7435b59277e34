package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

/**
 * The start command: starts the backend stand-in, launches the activity the manifest's launcher intent names
 * under Robolectric on a phone-sized screen, prints the visible texts of its windows and writes a PNG of them
 * (system property start.png, default target/start.png). System property start.tap names steps to take first, in
 * order, comma-separated: a text taps the shown view with that text or id name (e.g. 报名 for the sign-up tab), a row
 * of a list as the list clicks it, scrolling its parent first where it lies below the fold; HINT=TEXT types TEXT into
 * the shown edit field with that hint or id name; LONG:TEXT long-presses that view as a finger does (the topmost
 * long-clickable view under its middle, or the list row there); BACK presses the back key. A tap that starts an
 * activity goes on in that activity; one that finishes it goes back to the one below, which gets its result. After
 * each step the newest toast and a dialog that opened are printed. start.activity names a declared activity to launch instead, and
 * start.fragment a fragment (or dialog fragment) to show in a plain activity; start.extra gives either KEY=VALUE
 * pairs (VALUE plain text, or long:5, int:5, double:1.5, boolean:true).
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // Runs start() under the Runner named by @RunWith; each failure's trace goes to standard
        // error and the exit status becomes 1.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the backend stand-in before the app is created, so that the app's start-up requests reach it. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // bootstrappedClass gives StubBackend as loaded by the sandbox's class loader, so the
            // static state that start sets is the one the app's classes reach, not a copy in the
            // outer loader; start's return value is printed.
            System.out.println("backend stand-in: " + sandbox.bootstrappedClass(StubBackend.class).getMethod("start").invoke(null));
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /** The activities started and not finished, the shown one last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Per activity in the stack, the request code it was started for by the one below (-1 for none). */
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The toast seen at the last report, so that one toast is printed only once however many steps
     * follow it.
     */
    private Toast lastToast;
    /** The dialogs reported and not closed since, so that only those opened since are printed. */
    private final java.util.Set<Dialog> dialogsShown = new java.util.HashSet<>();

    @Test
    public void start() throws Exception {
        // The emulated device has room for the question bank that practice downloads.
        org.robolectric.shadows.ShadowStatFs.registerStats(dbfile.DbFileManager.getDbDir(), 100000, 100000, 100000);
        Context context = RuntimeEnvironment.getApplication();
        String activityName = System.getProperty("start.activity", "").trim();
        String fragmentName = System.getProperty("start.fragment", "").trim();
        // start.fragment is tried first, then start.activity, and only when both are blank is the
        // launcher activity used.
        if (!fragmentName.isEmpty()) {
            showFragment(fragmentName);
        } else if (!activityName.isEmpty()) {
            ComponentName component = new ComponentName(context.getPackageName(), activityName);
            // Only what the manifest declares may be started, as on a device.
            try {
                // getActivityInfo throws NameNotFoundException for a class the manifest does not
                // declare, which becomes a plain message here.
                context.getPackageManager().getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalArgumentException("the manifest declares no activity " + activityName, e);
            }
            Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras());
            push(intent, -1);
        } else {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // When several activities answer the launcher intent, the first one the package
            // manager returns is launched.
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            launcher.setComponent(new ComponentName(context.getPackageName(), found.get(0).activityInfo.name))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            push(launcher, -1);
        }
        // The launched activity may start another one or finish during its first settle, so the
        // stack is brought up to date before anything is reported.
        follow();
        report();
        // Steps are split on commas, so a step's text cannot itself contain a comma; empty pieces,
        // such as those from a blank property, are skipped.
        for (String step : System.getProperty("start.tap", "").split(",")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            if (stack.isEmpty()) {
                throw new IllegalStateException("the app has closed; nothing shows " + step.trim());
            }
            // BACK and LONG: are checked before the '=' test, so "LONG:A=B" long-presses A=B.
            // Because eq must be above zero, a step that starts with '=' is a tap.
            int eq = step.indexOf('=');
            if (step.trim().equals("BACK")) {
                back();
            } else if (step.trim().startsWith("LONG:")) {
                tap(step.trim().substring(5).trim(), true);
            } else if (eq > 0) {
                // Only the hint is trimmed; the text after '=' is typed as written, spaces
                // included.
                type(step.substring(0, eq).trim(), step.substring(eq + 1));
            } else {
                tap(step.trim(), false);
            }
            // Every step gets the same settle, follow and report, so a step's effects are printed
            // before the next step runs.
            settle();
            follow();
            report();
        }
        if (stack.isEmpty()) {
            System.out.println("the app has closed");
            return;
        }
        // From here on the last shown activity is used; its windows provide both the printed texts
        // and the picture.
        Activity activity = top();
        List<View> roots = rootViews(activity);
        System.out.println("visible texts:");
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            for (String text : texts) {
                System.out.println("  " + text);
            }
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        writePng(activity, roots, png);
        System.out.println("window picture: " + png.getAbsolutePath());
    }

    private Activity top() {
        // Throws when the stack is empty, so callers check isEmpty first.
        return stack.get(stack.size() - 1).get();
    }

    /** Starts the intent's activity over the shown one, which is paused and stopped as on a device. */
    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            // The shown activity is paused before the new one is created and stopped only after
            // the new one is set up, the order a device uses.
            below.pause();
        }
        System.out.println((below == null ? "launching " : "started ") + activityClass.getName());
        stack.add(Robolectric.buildActivity(activityClass, intent).setup());
        // The request code goes in at the same index as its activity, so follow can remove both
        // together.
        requestCodes.add(requestCode);
        if (below != null) {
            below.stop();
        }
        // Lets the new activity's start-up work and backend answers arrive before the caller goes
        // on.
        settle();
    }

    /** Shows the fragment named by start.fragment, with start.extra as its arguments, in a plain activity. */
    private void showFragment(String name) throws Exception {
        // The class needs a public no-argument constructor; any other constructor fails here with
        // a reflection exception.
        Object fragment = Class.forName(name).getConstructor().newInstance();
        // An AppCompatActivity host gives both the support and the platform fragment managers, so
        // all four kinds below can be shown.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        stack.add(host);
        requestCodes.add(-1);
        System.out.println("showing " + name + " in a plain activity");
        // Each DialogFragment kind is tested before its Fragment kind because a DialogFragment is
        // also a Fragment and would otherwise be added to the content view instead of shown as a
        // dialog.
        if (fragment instanceof android.support.v4.app.DialogFragment) {
            ((android.support.v4.app.DialogFragment) fragment).setArguments(extras());
            ((android.support.v4.app.DialogFragment) fragment).show(host.get().getSupportFragmentManager(), name);
        } else if (fragment instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) fragment).setArguments(extras());
            // commitNow adds the fragment before the call returns, so settle then runs its
            // start-up.
            host.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, (android.support.v4.app.Fragment) fragment, name).commitNow();
        } else if (fragment instanceof android.app.DialogFragment) {
            ((android.app.DialogFragment) fragment).setArguments(extras());
            ((android.app.DialogFragment) fragment).show(host.get().getFragmentManager(), name);
        } else if (fragment instanceof android.app.Fragment) {
            ((android.app.Fragment) fragment).setArguments(extras());
            host.get().getFragmentManager().beginTransaction()
                    .add(android.R.id.content, (android.app.Fragment) fragment, name).commitNow();
        } else {
            throw new IllegalArgumentException(name + " is no fragment");
        }
        settle();
    }

    /** start.extra as a bundle: KEY=VALUE pairs, comma-separated; long:, int:, double: and boolean: type a value. */
    private static Bundle extras() {
        // Builds the bundle afresh on each call from the property; for example
        // "id=long:12,name=Li" gives the long 12 under id and the string Li under name.
        Bundle bundle = new Bundle();
        for (String pair : System.getProperty("start.extra", "").split(",")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with '=' first have no key and are skipped.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.startsWith("long:")) {
                // A value after a type prefix that does not parse, such as int:x, throws
                // NumberFormatException and ends the run.
                bundle.putLong(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("int:")) {
                bundle.putInt(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("double:")) {
                bundle.putDouble(key, Double.parseDouble(value.substring(7)));
            } else if (value.startsWith("boolean:")) {
                bundle.putBoolean(key, Boolean.parseBoolean(value.substring(8)));
            } else {
                bundle.putString(key, value);
            }
        }
        return bundle;
    }

    /**
     * Taps the shown view with the text or id name, in the topmost window that has one: one that something clicks
     * before a plain label, one on the screen before one that its scrolling parent must bring up first. Where the
     * window holds none, its list is scrolled down as a user looks for a row.
     */
    private void tap(String text, boolean longPress) {
        List<View> roots = rootViews(top());
        View target = null;
        View root = null;
        // Windows are searched from the topmost, the last in roots, down to the activity's own,
        // stopping at the first that has a match.
        for (int i = roots.size() - 1; i >= 0 && target == null; i--) {
            root = roots.get(i);
            target = pick(root, text);
        }
        // Only the topmost window is scrolled, at most 30 times; scrollDown returning false,
        // meaning nothing there can scroll further, ends the search early.
        for (int i = 0; target == null && i < 30 && scrollDown(roots.get(roots.size() - 1)); i++) {
            root = roots.get(roots.size() - 1);
            target = pick(root, text);
        }
        if (target == null) {
            throw new IllegalStateException("nothing on the screen shows " + text);
        }
        System.out.println((longPress ? "long-pressing " : "tapping ") + text);
        if (longPress) {
            Rect rect = new Rect();
            target.getGlobalVisibleRect(rect);
            // The long press goes to the topmost long-clickable view or list row under the
            // target's middle, so a plain label gives its press to the row beneath it; with none
            // there the target itself is pressed.
            View hit = clickableAt(root, rect.centerX(), rect.centerY(), true);
            (hit != null ? hit : target).performLongClick();
            return;
        }
        // A click goes where a finger on the target's middle would land; only when nothing
        // clickable lies there does the loop below climb to the nearest clickable ancestor, or to
        // the outermost view if none is clickable.
        Runnable click = click(target, root);
        if (click != null) {
            click.run();
            return;
        }
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** The window's view with the text or id name to tap, scrolled onto the screen if it lies below the fold. */
    private static View pick(View root, String text) {
        List<View> found = new ArrayList<>();
        collectMatches(root, text, found);
        View best = null;
        for (View view : found) {
            // Only views at least partly on the screen compete, and because the comparison is
            // strict, views of equal rank keep the first in tree order.
            if (onScreen(view) && (best == null || rank(view, root) > rank(best, root))) {
                best = view;
            }
        }
        // With no match on the screen, the first match that scrolling can bring into view is
        // taken, in tree order.
        for (int i = 0; best == null && i < found.size(); i++) {
            if (scrollIntoView(found.get(i))) {
                best = found.get(i);
            }
        }
        return best;
    }

    /** The topmost shown clickable (or long-clickable, or list row) view of the window at the screen point, or null. */
    private static View clickableAt(View view, int x, int y, boolean longPress) {
        Rect visible = new Rect();
        // A view not shown, fully clipped, or not under the point hides its whole subtree from the
        // search.
        if (!view.isShown() || !view.getGlobalVisibleRect(visible) || !visible.contains(x, y)) {
            return null;
        }
        // For a long press, a direct child of a list counts as a target even if it is not
        // long-clickable itself, because the list handles long presses on its rows.
        View found = (longPress ? view.isLongClickable() || view.getParent() instanceof AbsListView : view.isClickable()) ? view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = clickableAt(group.getChildAt(i), x, y, longPress);
                // Later children and deeper views replace earlier finds, so the last-drawn,
                // innermost qualifying view wins, as a touch reaches the view drawn on top.
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** A clickable view before one inside something clickable (or a list row), before a plain label. */
    private static int rank(View view, View root) {
        // For example, a button ranks 2; a label whose middle lies over a clickable row or a list
        // row ranks 1; a label with nothing clickable beneath ranks 0.
        return view.isClickable() ? 2 : click(view, root) != null ? 1 : 0;
    }

    /**
     * What a finger on the middle of the view clicks, as a device finds it: the topmost clickable view there (a
     * label drawn over a button's image lets the touch through to it), or the list row there; null for none below
     * the window root.
     */
    private static Runnable click(View view, View root) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        View hit = clickableAt(root, rect.centerX(), rect.centerY(), false);
        // The list itself being the hit means no row claimed the touch, so the click goes to the
        // row under the point through performItemClick with that row's position and id, as the
        // list does on a device.
        if (hit instanceof AbsListView) {
            AbsListView list = (AbsListView) hit;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                Rect rowRect = new Rect();
                if (row.getGlobalVisibleRect(rowRect) && rowRect.contains(rect.centerX(), rect.centerY())) {
                    int position = list.getPositionForView(row);
                    return () -> list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
            }
        }
        // If no row holds the point, the list's own performClick is used. The root counts as no
        // hit, so a window that is clickable as a whole does not take the tap.
        return hit == null || hit == root ? null : hit::performClick;
    }

    private static void collectMatches(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        // Text is trimmed before comparing; id names are looked up only for positive ids, so views
        // without an id never match by name.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                || view.getId() > 0 && text.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectMatches(group.getChildAt(i), text, found);
            }
        }
    }

    private static boolean onScreen(View view) {
        Rect visible = new Rect();
        // intersect also crops visible to the screen; the result says whether any part of the view
        // lies on the screen.
        return view.getGlobalVisibleRect(visible) && visible.intersect(screen(view));
    }

    /** Scrolls the view's scrolling parents, as a user swipes, until it shows; false where it can't be brought up. */
    private static boolean scrollIntoView(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A view beside the screen horizontally, such as a page of a pager that is not shown,
        // cannot be reached by scrolling vertically, so it is rejected at once.
        if (at[0] < 0 || at[0] >= screen(view).right) {
            return false;
        }
        for (int i = 0; i < 50 && !onScreen(view); i++) {
            view.getLocationOnScreen(at);
            // A view below the screen's middle is scrolled toward by scrolling down (positive),
            // one above it by scrolling up; the nearest ancestor able to scroll that way moves
            // half its height per try, for at most 50 tries.
            int direction = at[1] > screen(view).centerY() ? 1 : -1;
            View scroller = null;
            for (ViewParent p = view.getParent(); p instanceof View && scroller == null; p = p.getParent()) {
                if (((View) p).canScrollVertically(direction)) {
                    scroller = (View) p;
                }
            }
            if (scroller == null) {
                return false;
            }
            scrollBy(scroller, direction * scroller.getHeight() / 2);
        }
        return onScreen(view);
    }

    /** Scrolls the window's first scrolling view on the screen down by half its height; false where none can. */
    private static boolean scrollDown(View view) {
        // Looks in pre-order for the first view on the screen that can still scroll down, so an
        // outer scroller is used before one nested inside it.
        if (!view.isShown() || !onScreen(view)) {
            return false;
        }
        if (view.canScrollVertically(1)) {
            scrollBy(view, view.getHeight() / 2);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (scrollDown(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void scrollBy(View scroller, int dy) {
        // A list is moved with scrollListBy so its rows are laid out and recycled for the new
        // position, rather than shifting the view's scroll offset; the looper then runs 100 ms and
        // a frame is drawn so the new layout is in place.
        if (scroller instanceof AbsListView) {
            ((AbsListView) scroller).scrollListBy(dy);
        } else {
            scroller.scrollBy(0, dy);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        drawFrame();
    }

    /** Presses the back key: the topmost dialog or popup gets it, else the shown activity goes back. */
    private void back() {
        List<View> roots = rootViews(top());
        System.out.println("pressing back");
        // With a dialog or popup open, only the topmost such window gets the key, as a down and an
        // up event; with none open the activity's onBackPressed runs.
        if (roots.size() > 1) {
            View window = roots.get(roots.size() - 1);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
        }
    }

    /** Types the text into the shown on-screen edit field whose hint or id name is the given one. */
    private void type(String hint, String text) {
        List<View> roots = rootViews(top());
        View field = null;
        for (int i = roots.size() - 1; i >= 0 && field == null; i--) {
            // Edit fields are searched from the topmost window down, so a dialog's field is found
            // before one under it.
            field = findShown(roots.get(i), hint, EditText.class, true);
        }
        if (field == null) {
            throw new IllegalStateException("no edit field on the screen has the hint or id " + hint);
        }
        System.out.println("typing " + text + " into " + hint);
        // The field takes focus before its text changes, as when a user taps into it before
        // typing.
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** Follows what the last step did: activities it started go on top, the shown one finished goes back below. */
    private void follow() throws Exception {
        Intent started;
        // Drains every activity start recorded since the last call, in order, pushing each one on
        // the stack.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
            // The request code counts only when the top activity's latest startActivityForResult
            // matches this intent; otherwise it is -1 and no result is delivered when the started
            // activity finishes.
            int requestCode = forResult != null && forResult.intent.filterEquals(started) ? forResult.requestCode : -1;
            // An intent without a component is resolved through the package manager; when nothing
            // answers it, it is printed and dropped, as if another app had been asked.
            if (started.getComponent() == null) {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(started, 0);
                if (found.isEmpty()) {
                    System.out.println("asked another app for " + started);
                    continue;
                }
                started.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
            }
            push(started, requestCode);
        }
        // Loops because the activity below may also have finished once it comes back.
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            System.out.println("finished " + finished.get().getClass().getName());
            finished.pause();
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                // The activity below restarts and gets the finished one's result before it
                // resumes, the order a device uses, so onResume sees the result.
                below.restart();
                if (requestCode >= 0) {
                    shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(finished.get()).getResultCode(),
                            shadowOf(finished.get()).getResultIntent());
                }
                below.resume();
                System.out.println("back in " + below.get().getClass().getName());
            }
            // The finished activity is stopped and destroyed only after the one below has resumed.
            finished.stop().destroy();
            settle();
        }
    }

    /** Prints the newest toast and the title of each dialog that opened since the last report. */
    private void report() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast is compared by identity, so the same toast reported again stays silent.
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        lastToast = toast;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                // A dialog of an activity below is hidden while that activity is, not closed.
                if (!stack.isEmpty() && ownerOf(dialog.getWindow().getDecorView()) == top()) {
                    dialogsShown.remove(dialog);
                }
                continue;
            }
            // add returns false for a dialog already printed, so each opening is printed once.
            if (!dialogsShown.add(dialog)) {
                continue;
            }
            CharSequence title = shadowOf(dialog).getTitle();
            // Without a title, the dialog is named by the first text in its window, or empty when
            // it shows none.
            if (title == null || title.toString().trim().isEmpty()) {
                List<String> texts = new ArrayList<>();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                title = texts.isEmpty() ? "" : texts.get(0);
            }
            System.out.println("dialog: " + title);
        }
    }

    /**
     * Runs the main looper for three seconds, its clock with it, drawing the windows each tenth of a second as a
     * device draws its frames, so that answers from the backend stand-in come and scrolls and animations end.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            drawFrame();
            Thread.sleep(100);
        }
        // Runs whatever has come due on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only drawn into, so drawFrame runs each window's draw pass as a frame would; it is replaced
     * only when a window is larger, so one bitmap serves every window.
     */
    private static Bitmap frame;

    private static void drawFrame() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // Windows not shown or not yet laid out have nothing to draw and are skipped.
            if (root == null || !root.isShown() || root.getWidth() <= 0 || root.getHeight() <= 0) {
                continue;
            }
            if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    /**
     * The first shown view of the kind that lies on the screen and whose text is the given one (or, for an edit
     * field, whose hint or id name is).
     */
    private static View findShown(View view, String text, Class<? extends TextView> kind, boolean byHint) {
        Rect visible = new Rect();
        // A view that is off the screen ends the search of its whole subtree, so an item far down
        // a list is never returned.
        if (!view.isShown() || !view.getGlobalVisibleRect(visible) || !visible.intersect(screen(view))) {
            return null;
        }
        if (kind.isInstance(view)) {
            TextView textView = (TextView) view;
            String shown = String.valueOf(byHint ? textView.getHint() : textView.getText()).trim();
            // In hint mode, a field also matches by its id name, as the printed [hint | id name]
            // offers.
            if (text.equals(shown) || (byHint && view.getId() != View.NO_ID && text.equals(idName(view)))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), text, kind, byHint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Rect screen(View view) {
        // Display size in pixels; with the w360dp-h640dp xxhdpi qualifiers, at three pixels per
        // dp, that is 1080 by 1920.
        android.util.DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    private static String idName(View view) {
        try {
            // Ids with no resource entry, such as those made at run time, give null and so never
            // match a name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    /** The activity's window first, then the windows over it (dialogs). */
    private static List<View> rootViews(Activity activity) {
        List<View> roots = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        roots.add(decor);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Windows other than the decor are added only if shown and owned by the activity; callers
        // treat the last one as the topmost.
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root != null && root != decor && root.isShown() && ownerOf(root) == activity) {
                roots.add(root);
            }
        }
        return roots;
    }

    /** The activity a window belongs to (its context, unwrapped), so that screens left behind are not shown. */
    private static Activity ownerOf(View root) {
        Context context = root.getContext();
        // Unwraps context wrappers down to the activity, such as a dialog's themed context around
        // it; a window whose context holds no activity gives null and so never belongs to one.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Texts of views shown and at least partly on the screen; an empty edit field as [hint | id name]. */
    private static void collectTexts(View view, List<String> texts) {
        // getGlobalVisibleRect returns false for a view entirely clipped away, which prints
        // nothing for its subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText) {
                // An empty edit field shows its hint; its id name types into it too.
                texts.add("[" + (hint == null ? "" : hint.toString().trim()) + (view.getId() != View.NO_ID ? " | " + idName(view) : "") + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws each window where it stands on the screen; a window over the activity dims what is under it. */
    private static void writePng(Activity activity, List<View> roots, File file) throws Exception {
        View decor = roots.get(0);
        int width = decor.getWidth();
        // The picture is the size of the activity's window; a dialog larger than it is cut at its
        // edges.
        int height = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (int i = 1; i < roots.size(); i++) {
            View root = roots.get(i);
            // Each window over the activity first darkens all drawn so far with a partly
            // transparent black, so two dialogs dim the activity twice.
            canvas.drawColor(0x99000000);
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            // A location of 0 on an axis is taken as not placed, and the window is centred on that
            // axis instead; for example a 900-pixel-wide dialog on a 1080 screen goes at left 90.
            int left = location[0] != 0 ? location[0] : (width - root.getWidth()) / 2;
            int top = location[1] != 0 ? location[1] : (height - root.getHeight()) / 2;
            canvas.save();
            canvas.translate(left, top);
            root.draw(canvas);
            canvas.restore();
        }
        // Parent folders are created first, as the default target/start.png needs target to exist.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
