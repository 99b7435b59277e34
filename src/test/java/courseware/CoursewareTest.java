/*
 * Follows the 科一驾考讲堂 path from the home screen through the project entry, a project's lecture list
 * and a lecture's detail page. It then plays the lecture to its end and checks that both earlier
 * screens, still alive in started, update their progress labels. Each screen is built from the
 * intent the previous tap queued, so the order of startNext calls must match the order of taps.
 */
package courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareDetailActivity;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareEntryActivity;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.courseware.VideoProgressStore;
import backend.StubBackend;
import testsupport.Wait;

/** 驾考讲堂 from the home: projects, a project's lectures, a lecture played to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoursewareTest {
    /**
     * Every started controller; tearDown destroys them newest first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        Screens.finish(started);
    }

    @Test
    public void lectureWatchedFromTheHomeShowsAsWatched() throws Exception {
        MainActivity home = Screens.launchHome(started);
        final View homeWindow = Screens.window(home);
        Wait.until(() -> Screens.shown(homeWindow, "科一驾考讲堂") != null);
        Screens.tap(Screens.shown(homeWindow, "科一驾考讲堂"));

        // startNext asserts that the queued intent targets the entry activity before building it.
        CoursewareEntryActivity entry = Screens.startNext(CoursewareEntryActivity.class, started);
        final View entryWindow = Screens.window(entry);
        Wait.until(() -> Screens.shown(entryWindow, "交通信号") != null);
        assertNotNull(Screens.shown(entryWindow, "第1篇"));
        assertNotNull(Screens.shown(entryWindow, "道路通行规定"));
        Screens.tap(Screens.shown(entryWindow, "交通信号"));

        CoursewareListActivity list = Screens.startNext(CoursewareListActivity.class, started);
        final View listWindow = Screens.window(list);
        Wait.until(() -> Screens.shown(listWindow, "第1讲 红绿灯的含义") != null);
        assertNotNull(Screens.shown(listWindow, "第一章 信号灯"));
        assertNotNull(Screens.shown(listWindow, "共2节课"));
        assertNotNull(Screens.shown(listWindow, "1个知识点"));
        // The progress label is waited for separately, because the title being shown does not
        // guarantee the label is already set.
        Wait.until(() -> Screens.shown(listWindow, "未观看") != null);
        Screens.tap(Screens.shown(listWindow, "第1讲 红绿灯的含义"));

        CoursewareDetailActivity detail = Screens.startNext(CoursewareDetailActivity.class, started);
        final View detailWindow = Screens.window(detail);
        Wait.until(() -> Screens.shown(detailWindow, "交通信号灯") != null);
        assertNotNull(Screens.shown(detailWindow, "第1节/共2节"));
        assertNotNull(Screens.shown(detailWindow, "播放中"));

        // The 5-minute lecture plays to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals(true, VideoProgressStore.INSTANCE.getVideoInfo(101).getComplete());
        // The list and entry activities were never destroyed, so their windows are checked for the
        // labels refreshed by the completion: 已看完,未做题 on the lecture row and 已看33% on the project.
        Wait.until(() -> Screens.shown(listWindow, "已看完,未做题") != null);
        Wait.until(() -> Screens.shown(entryWindow, "已看33%") != null);
    }
}
