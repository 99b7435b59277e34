package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

/**
 * The start command: starts the backend stand-in, launches the activity the manifest's launcher intent names
 * under Robolectric on a phone-sized screen, prints the visible texts of its windows and writes a PNG of them
 * (system property start.png, default target/start.png). System property start.tap names texts to tap first, in
 * order, comma-separated (e.g. 报名 for the sign-up tab); a tap that starts an activity goes on in that activity.
 * System property start.activity names an activity to open by intent instead of the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves threads running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + StubBackend.start());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        String named = System.getProperty("start.activity", "").trim();
        ComponentName component = new ComponentName(context.getPackageName(),
                named.isEmpty() ? found.get(0).activityInfo.name : named);
        if (!named.isEmpty()) {
            // A screen that nothing in the app opens is started by intent, as Android would start it.
            launcher = new Intent();
        }
        launcher.setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("launching " + component.getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(component.getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        settle();
        for (String text : System.getProperty("start.tap", "").split(",")) {
            if (text.trim().isEmpty()) {
                continue;
            }
            View target = findText(activity.getWindow().getDecorView(), text.trim());
            if (target == null) {
                throw new IllegalStateException("nothing shows " + text.trim());
            }
            System.out.println("tapping " + text.trim());
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            settle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
                System.out.println("started " + next.getName());
                activity = Robolectric.buildActivity(next, started).setup().get();
                settle();
            }
        }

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

    /** Runs the main looper for three seconds, so that answers from the backend stand-in are shown. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view whose text is the given one. */
    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity's window first, then the windows over it (dialogs). */
    private static List<View> rootViews(Activity activity) {
        List<View> roots = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        roots.add(decor);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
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
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Texts of views shown and at least partly on the screen. */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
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
        int height = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (int i = 1; i < roots.size(); i++) {
            View root = roots.get(i);
            canvas.drawColor(0x99000000);
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            int left = location[0] != 0 ? location[0] : (width - root.getWidth()) / 2;
            int top = location[1] != 0 ? location[1] : (height - root.getHeight()) / 2;
            canvas.save();
            canvas.translate(left, top);
            root.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
