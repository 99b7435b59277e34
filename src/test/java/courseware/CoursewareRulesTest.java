/*
 * Checks the courseware rules through screens driven by Robolectric against the stub backend. It
 * covers progress shares in the lecture list, a detail row's watched label, an empty chapter,
 * switching lectures and sharing in the detail page, and the project list's retry after a failed
 * load. Each test starts its screens through Screens, which records their controllers in started
 * so tearDown can destroy them. Tests wait with Wait.until for texts that the asynchronous loads
 * put on screen.
 */
package courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.quarador.jiakao.android.main.courseware.activity.CoursewareDetailActivity;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareEntryActivity;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareListActivity;
import com.quarador.jiakao.android.main.courseware.mvp.model.CoursewareDetailVideoModel;
import com.quarador.jiakao.android.main.courseware.mvp.presenter.CoursewareDetailVideoPresenter;
import com.quarador.jiakao.android.main.courseware.mvp.view.CoursewareDetailVideoListItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.courseware.VideoProgressStore;
import backend.StubBackend;
import cn.callalin.android.core.api.BaseApi;
import testsupport.Wait;

/** The courseware lists' progress, the detail page's lecture switch and share, and a failed load. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CoursewareRulesTest {
    /**
     * Controllers of every activity a test started, in start order; Screens.finish walks the list
     * backwards in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        Screens.finish(started);
        // Starts the stub backend again once the screens are destroyed, because
        // failedProjectListRetriesOnTap clears BaseApi.BACKEND_PROPERTY and relies on
        // StubBackend.start to make the server reachable again.
        StubBackend.start();
    }

    /**
     * Opens the list for project 1, titled 交通信号, the way the app does: it asks for the activity,
     * then builds the intent that request queued. It returns once the second lecture's row has
     * loaded.
     */
    private View openList() throws Exception {
        CoursewareListActivity.openCoursewareList(RuntimeEnvironment.getApplication(), "交通信号", 1);
        final View window = Screens.window(Screens.startNext(CoursewareListActivity.class, started));
        Wait.until(() -> Screens.shown(window, "第2讲 闪烁黄灯") != null);
        return window;
    }

    @Test
    public void halfWatchedLectureShowsItsShare() throws Exception {
        // Lecture 101 lasts five minutes (CoursewareTest plays it to its end in 301 seconds), so
        // 150,000 ms of stored progress gives 150,000 / 300,000 = 50%, shown as 已看50%; the other
        // lecture has nothing stored and shows 未观看.
        VideoProgressStore.INSTANCE.saveProgress(101, 150_000L);
        final View window = openList();
        Wait.until(() -> Screens.shown(window, "已看50%") != null);
        assertNotNull(Screens.shown(window, "未观看"));
    }

    /** A detail row with stored progress but no length given shows the lecture as watched. */
    @Test
    public void detailRowWithProgressAndNoLengthShowsWatched() {
        // Only the id is set on the model, so the row has stored progress for lecture 101 but no
        // length to divide it by; 30 s of progress is then enough for 已看完.
        VideoProgressStore.INSTANCE.saveProgress(101, 30_000L);
        CoursewareDetailVideoModel model = new CoursewareDetailVideoModel();
        model.setId(101);
        CoursewareDetailVideoListItemView row = new CoursewareDetailVideoListItemView(RuntimeEnvironment.getApplication());
        new CoursewareDetailVideoPresenter(row).bind(model);
        assertEquals("已看完", row.getCoursewareItemPlaying().getText().toString());
    }

    /** A chapter without lectures yet keeps its title after the chapter before it. */
    @Test
    public void emptyChapterKeepsItsTitle() throws Exception {
        // Opens project 3; waiting for its first lecture ensures the list has loaded before the
        // chapter titles and the empty chapter's 共0节课 count are checked.
        CoursewareListActivity.openCoursewareList(RuntimeEnvironment.getApplication(), "违法行为与处罚", 3);
        final View window = Screens.window(Screens.startNext(CoursewareListActivity.class, started));
        Wait.until(() -> Screens.shown(window, "第1讲 一次记12分的情形") != null);
        assertNotNull(Screens.shown(window, "第一章 记分"));
        assertNotNull(Screens.shown(window, "第二章 满分学习"));
        assertNotNull(Screens.shown(window, "共0节课"));
    }

    /** Choosing the second lecture while the first is unfinished switches to it and says so. */
    @Test
    public void switchingLectureInTheDetailPlaysItAndWarnsOfTheUnfinished() throws Exception {
        View list = openList();
        Screens.tap(Screens.shown(list, "第1讲 红绿灯的含义"));
        // The tap on the first lecture queued the detail activity; 第1节/共2节 confirms it opened on
        // lecture one of two.
        final View detail = Screens.window(Screens.startNext(CoursewareDetailActivity.class, started));
        Wait.until(() -> Screens.shown(detail, "第1节/共2节") != null);

        Screens.tap(Screens.shown(detail, "闪烁黄灯"));
        Wait.until(() -> Screens.shown(detail, "第2节/共2节") != null);
        // The latest toast is read right after the switch shows, before later work could post
        // another toast over it.
        assertEquals("还有课程未学完", ShadowToast.getTextOfLatestToast());
        Wait.until(() -> Screens.shown(detail, "交通信号灯") != null);
    }

    @Test
    public void shareReportsDone() throws Exception {
        View list = openList();
        Screens.tap(Screens.shown(list, "第1讲 红绿灯的含义"));
        final View detail = Screens.window(Screens.startNext(CoursewareDetailActivity.class, started));
        // Waits for the share text before tapping, because Screens.shown returns null until it is
        // on screen and tap would then fail on null.
        Wait.until(() -> Screens.shown(detail, "分享") != null);
        Screens.tap(Screens.shown(detail, "分享"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Without the server the project list offers a retry, which loads it once the server answers. */
    @Test
    public void failedProjectListRetriesOnTap() throws Exception {
        // Clearing the backend property leaves the app no server to reach, so the entry page's
        // load fails and shows the failure text.
        System.clearProperty(BaseApi.BACKEND_PROPERTY);
        CoursewareEntryActivity.launcher.launch(RuntimeEnvironment.getApplication());
        final View window = Screens.window(Screens.startNext(CoursewareEntryActivity.class, started));
        Wait.until(() -> Screens.shown(window, "加载失败，请检查你的网络") != null);

        // Starting the stub before the tap is what lets the retry succeed and show project 交通信号.
        StubBackend.start();
        Screens.tap(Screens.shown(window, "加载失败，请检查你的网络"));
        Wait.until(() -> Screens.shown(window, "交通信号") != null);
    }
}
