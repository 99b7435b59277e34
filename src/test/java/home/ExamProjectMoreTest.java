package home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.jiakao.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import testsupport.Wait;

/** 科二 → exam projects: the "more" row under them counts the hidden ones, opens and closes the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExamProjectMoreTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static TextView shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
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

    /** Taps, then lets the list lay out its new rows. */
    private static void tap(TextView text) {
        if (!text.performClick()) {
            ((View) text.getParent()).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void moreRowOpensAndClosesTheHiddenProjects() throws Exception {
        MainActivity activity = launch();
        final View window = activity.getWindow().getDecorView();
        tap(shownText(window, "科二"));
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> shownText(window, "查看1个项目") != null);
        assertNull(shownText(window, "曲线行驶  通过率85%"));

        tap(shownText(window, "查看1个项目"));
        Wait.until(() -> shownText(window, "收起") != null);
        assertNotNull(shownText(window, "曲线行驶  通过率85%"));

        tap(shownText(window, "收起"));
        Wait.until(() -> shownText(window, "查看1个项目") != null);
        assertNull(shownText(window, "曲线行驶  通过率85%"));
    }
}
