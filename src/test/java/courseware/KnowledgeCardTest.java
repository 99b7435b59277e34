/*
 * Drives the knowledge card from a lecture's detail page. The knowledge row opens
 * KnowledgeStyleActivity, its 点击查看 opens a dialog, and its related-questions button opens
 * PracticeActivity on the first of 4 questions. A second test starts the card with no extras and
 * expects it to report 数据错误 and finish.
 */
package courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.knowledge.style.KnowledgeStyleActivity;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;
import dbfile.DbFileManager;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareDetailActivity;
import com.quarador.jiakao.android.main.courseware.activity.CoursewareListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import testsupport.Wait;

/** A lecture's knowledge row opens its knowledge card, whose button opens the point's practice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class KnowledgeCardTest {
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
    public void knowledgeRowOpensTheCardAndItsPractice() throws Exception {
        CoursewareListActivity.openCoursewareList(RuntimeEnvironment.getApplication(), "交通信号", 1);
        CoursewareListActivity list = Screens.startNext(CoursewareListActivity.class, started);
        final View listWindow = Screens.window(list);
        // The second lecture is the one whose detail is expected to list the 交通信号灯 knowledge row.
        Wait.until(() -> Screens.shown(listWindow, "第2讲 闪烁黄灯") != null);
        Screens.tap(Screens.shown(listWindow, "第2讲 闪烁黄灯"));

        CoursewareDetailActivity detail = Screens.startNext(CoursewareDetailActivity.class, started);
        final View detailWindow = Screens.window(detail);
        Wait.until(() -> Screens.shown(detailWindow, "交通信号灯") != null);
        // Tapping the knowledge text queues the card activity that startNext builds next.
        Screens.tap(Screens.shown(detailWindow, "交通信号灯"));

        KnowledgeStyleActivity card = Screens.startNext(KnowledgeStyleActivity.class, started);
        final View cardWindow = Screens.window(card);
        Screens.tap(Screens.shown(cardWindow, "点击查看"));
        // The wait checks that the dialog exists and is showing; dismissing it before the next tap
        // leaves the card's window as the one tapped.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        Screens.tap(Screens.shown(cardWindow, "相关试题（4道）"));

        // Registers block counts for the db directory before the practice screen starts, so StatFs
        // queries on that directory return space rather than zeros.
        ShadowStatFs.registerStats(DbFileManager.getDbDir(), 100000, 100000, 100000);
        final View practice = Screens.window(Screens.startNext(PracticeActivity.class, started));
        // 1/4 means practice opened on question one of the four the button named.
        Wait.until(() -> Screens.shown(practice, "1/4") != null);
    }

    @Test
    public void cardWithoutItsPointSaysSoAndCloses() {
        // The intent carries no extras, so the card is started with no knowledge point to show.
        ActivityController<KnowledgeStyleActivity> controller = Robolectric.buildActivity(KnowledgeStyleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowledgeStyleActivity.class)).setup();
        started.add(controller);
        // setup has run the whole start, so the toast and the finish call have already happened
        // when these are read.
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
