/*
 * Launches the home, switches to 拿本, and checks the 领照须知 block. Tapping the first notice starts an
 * intent to its article, and 更多 starts NabenMoreList. That list, built from the same intent, holds
 * a hidden ad row followed by four notices, the last of which opens its own article. Starts are
 * read from the application's queue, and tearDown destroys every controller in started that is
 * still alive.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.activity.NabenMoreList;
import com.quarador.jiakao.android.main.view.NabenListItemView;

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

/** 拿本 → 领照须知: its articles open their pages, 更多 opens the list of all of them (the ad row stays hidden: no ad served). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NabenNoticeTest {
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

    /**
     * Clicks the parent when the text has no click listener. Unlike the tap in
     * ExamProjectMoreTest, it does not advance the looper.
     */
    private static void tap(TextView text) {
        if (!text.performClick()) {
            ((View) text.getParent()).performClick();
        }
    }

    /**
     * Collects every view of the type, depth-first, whether shown or not, so the hidden ad row is
     * counted.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void licenseNoticesOpenTheirArticlesAndTheMoreList() throws Exception {
        MainActivity activity = HomeScreens.launch(started);
        final View window = activity.getWindow().getDecorView();
        tap(HomeScreens.shownText(window, "拿本"));
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> HomeScreens.shownText(window, "须知一") != null);
        assertNotNull(HomeScreens.shownText(window, "领照须知"));
        assertNotNull(HomeScreens.shownText(window, "须知三"));

        // Drains any start left from launching and switching tabs, so the next read belongs to the
        // notice tap.
        nextStarted();
        tap(HomeScreens.shownText(window, "须知一"));
        Intent article = nextStarted();
        assertNotNull(article);
        // The article is started with a data URI, compared here in full.
        assertEquals("http://toutiao.nav.example/article?id=488421", article.getDataString());

        tap(HomeScreens.shownText(window, "更多"));
        Intent more = nextStarted();
        assertNotNull(more);
        assertEquals(NabenMoreList.class.getName(), more.getComponent().getClassName());

        // The list is built from the very intent the home sent, so whatever it carries reaches the
        // list.
        ActivityController<NabenMoreList> list = Robolectric.buildActivity(NabenMoreList.class, more).setup();
        started.add(list);
        shadowOf(Looper.getMainLooper()).idle();
        View page = list.get().getWindow().getDecorView();
        List<View> rows = new ArrayList<>();
        collect(page, NabenListItemView.class, rows);
        // The ad row first, hidden with no ad served, then the four notices.
        assertEquals(5, rows.size());
        assertFalse(rows.get(0).isShown());
        for (String title : new String[]{"须知一", "须知二", "须知三", "须知四"}) {
            assertNotNull(title, HomeScreens.shownText(page, title));
        }
        // Index 4 is the last of the four notices, after the ad row at index 0.
        rows.get(4).performClick();
        // The start may be recorded on the list activity or on the application, so both are
        // checked.
        Intent last = shadowOf(list.get()).getNextStartedActivity();
        if (last == null) {
            last = nextStarted();
        }
        assertNotNull(last);
        assertEquals("http://toutiao.nav.example/article?id=488417", last.getDataString());
        // Unlike the ad row at index 0, the notice rows are shown.
        assertTrue(rows.get(4).isShown());
    }
}
