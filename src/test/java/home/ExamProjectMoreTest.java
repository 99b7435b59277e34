/*
 * Launches the home, switches to 科二, and checks the row under the exam projects. Collapsed, the
 * row reads 查看1个项目 and 曲线行驶 is hidden; tapping it expands the list to 收起 with the project shown,
 * and tapping again collapses it. tap() advances the main looper 100 ms after each click so the
 * list lays out its rows before texts are looked up. Controllers go into started for tearDown to
 * end.
 */
package home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quarador.jiakao.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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

    /** Taps, then lets the list lay out its new rows. */
    private static void tap(TextView text) {
        // performClick returns false when the text has no click listener; its parent then gets the
        // click.
        if (!text.performClick()) {
            ((View) text.getParent()).performClick();
        }
        // idleFor also runs messages delayed by up to 100 ms, which a plain idle() would leave
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void moreRowOpensAndClosesTheHiddenProjects() throws Exception {
        MainActivity activity = HomeScreens.launch(started);
        final View window = activity.getWindow().getDecorView();
        tap(HomeScreens.shownText(window, "科二"));
        // Runs whatever the tab switch posted before the wait polls for the more row.
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> HomeScreens.shownText(window, "查看1个项目") != null);
        // shownText skips views that are not shown, so the collapsed project's text is not found.
        assertNull(HomeScreens.shownText(window, "曲线行驶  通过率85%"));

        tap(HomeScreens.shownText(window, "查看1个项目"));
        Wait.until(() -> HomeScreens.shownText(window, "收起") != null);
        assertNotNull(HomeScreens.shownText(window, "曲线行驶  通过率85%"));

        tap(HomeScreens.shownText(window, "收起"));
        Wait.until(() -> HomeScreens.shownText(window, "查看1个项目") != null);
        assertNull(HomeScreens.shownText(window, "曲线行驶  通过率85%"));
    }
}
