/*
 * Opens the points SDK's TaskCenterActivity against StubBackend and reads its TaskContainerView.
 * Loads finish asynchronously, so idleUntil polls a condition after draining the main looper on
 * each try. layout gives the page an exact 1080 by 1920 size before its texts are read or its
 * history list is scrolled. The first test checks which tasks and sections appear; the second
 * pages through the history and checks that no request follows the last page.
 */
package app.taskcenter;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.taskcenter.TaskCenterActivity;
import cn.callalin.android.jifen.lib.taskcenter.mvp.view.TaskContainerView;
import testsupport.Wait;

/** The points SDK's task centre as the app's task-centre presenters fill it: the tasks it counts, and the history a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    @Before
    public void setUp() {
        // The stub backend and the application config are ready before each test builds the
        // activity that loads from them.
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * Each poll first runs the tasks queued on the main looper, so results posted back to the main
     * thread are applied before the condition is checked.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        });
    }

    /**
     * EXACTLY specs force the full-screen size whatever size the views ask for.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void onlyTheTasksThePointsServiceCountsAreListed() throws Exception {
        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TaskContainerView page = find(screen.getWindow().getDecorView(), TaskContainerView.class);
        idleUntil(() -> page.getTaskAdapter().getItemCount() > 0);
        layout(page);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "每日任务", "点评驾校", "+10积分", "点评教练", "新手任务", "绑定教练", "+20积分")));
        // A task the service does not count is left out, and so is a section left with none.
        assertFalse(shown.contains("分享给好友"));
        assertFalse(shown.contains("活动任务"));
        // Two adapter items, matching the two sections named above.
        assertEquals(2, page.getTaskAdapter().getItemCount());
    }

    @Test
    public void theHistoryLoadsAPageAndTheRestWhenScrolledToItsEnd() throws Exception {
        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        TaskContainerView page = find(screen.getWindow().getDecorView(), TaskContainerView.class);
        // Tab 1 shows the history list.
        page.selectTab(1);
        // The first history page holds 20 entries.
        idleUntil(() -> page.getHistoryAdapter().getItemCount() == 20);
        assertEquals("点评驾校", page.getHistoryAdapter().getData().get(0).getTitle());

        RecyclerView history = page.getHistoryListView();
        // Laying out before the scroll gives the list a size. Laying out again after it places row
        // 19 on screen, and only then is the idle state reported.
        layout(page);
        history.scrollToPosition(19);
        layout(page);
        history.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 25 is the 20 entries of the first page plus 5 from the second.
        idleUntil(() -> page.getHistoryAdapter().getItemCount() == 25);

        // The second page was the last: scrolling to the end asks for nothing more.
        history.scrollToPosition(24);
        layout(page);
        history.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The sleep gives any further request time to return, and idling delivers it; the count
        // must still be 25.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, page.getHistoryAdapter().getItemCount());
    }
}
