/*
 * Launches the main screen through HomeScreens, taps labels on it, and follows whatever activity
 * each tap starts. tap() waits for the shown text and climbs to the nearest clickable ancestor
 * before clicking. If an intent was started, it builds that activity from the intent and records
 * the controller in started, so tearDown can destroy every activity still alive. Practice screens
 * are recognised by their progress text, such as 1/6 for the first of six questions.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.courseware.activity.DifficultFallibilityPracticeActivity;
import com.quarador.jiakao.android.practice.voice_practice.activity.VoicePracticeActivity;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;
import com.quarador.jiakao.android.record_rank.RankAndExamRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import dbfile.DbFileManager;
import errorbook.QuestionRecordStore;
import testsupport.Wait;

/** The 驾考宝典 home's mock-exam panel and the button row under it: 难题攻克, 考前冲刺, 收藏题, 成绩排行 and 语音读题. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ButtonPanelsTest {
    /**
     * Holds every controller built here, the home's included; tearDown ends those not yet
     * destroyed.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity home;

    @Before
    public void setUp() {
        StubBackend.start();
        home = HomeScreens.launch(started);
        // Any StatFs query on the database directory now reports 100000 blocks, all free and
        // available.
        ShadowStatFs.registerStats(DbFileManager.getDbDir(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Taps the shown text (or the clickable view around it) and opens the activity the tap started, if any. */
    @SuppressWarnings("unchecked")
    private Activity tap(Activity activity, String text) throws Exception {
        final View window = activity.getWindow().getDecorView();
        // The label may only appear after a load, so it is awaited before the lookup is repeated.
        Wait.until(() -> HomeScreens.shownText(window, text) != null);
        View target = HomeScreens.shownText(window, text);
        // Labels are often plain text inside a clickable container. The climb stops at the first
        // clickable view, or at the root if none is clickable, and the click lands there.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No intent, or an intent with no component, means the tap stayed on this screen; the
        // empty-collection case relies on this to get the same activity back.
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        // The class is loaded by the name in the intent, so a tap can be followed into any
        // activity without the test naming it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static boolean shows(Activity activity, String text) {
        return HomeScreens.shownText(activity.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void difficultPracticeShowsItsGuideOnlyBeforeTheFirstStart() throws Exception {
        // The first 难题攻克 tap opens the guide page, and 开始练习 on it leads to the practice itself.
        Activity guide = tap(home, "难题攻克");
        assertTrue(guide instanceof DifficultFallibilityPracticeActivity);
        Activity practice = tap(guide, "开始练习");
        assertTrue(practice instanceof PracticeActivity);
        Wait.until(() -> shows(practice, "1/6"));
        assertTrue(shows(practice, "难题攻克"));
        practice.finish();

        // After one start, the same tap skips the guide and goes straight to practice.
        Activity again = tap(home, "难题攻克");
        assertTrue(again instanceof PracticeActivity);
        Wait.until(() -> shows(again, "1/6"));
    }

    @Test
    public void sprintPracticeTakesTheExamChaptersKeyQuestions() throws Exception {
        Activity practice = tap(home, "考前冲刺");
        // This practice opens on the first of twenty questions.
        Wait.until(() -> shows(practice, "1/20"));
        assertTrue(shows(practice, "考前冲刺"));
    }

    @Test
    public void collectedQuestionsOpenOnlyWhenThereAreSome() throws Exception {
        // With nothing collected, the tap starts nothing, so tap returns home itself and a toast
        // explains why.
        assertEquals(home, tap(home, "收藏题"));
        assertEquals("当前收藏为空哟！", ShadowToast.getTextOfLatestToast());

        // This call adds one entry to the collection, so the next tap opens a practice of one
        // question (1/1).
        QuestionRecordStore.toggleCollect(10002, 1);
        Activity practice = tap(home, "收藏题");
        Wait.until(() -> shows(practice, "1/1"));
        assertTrue(shows(practice, "我的收藏"));
    }

    @Test
    public void rankAndVoiceEntriesOpenTheirPages() throws Exception {
        Activity rank = tap(home, "成绩排行");
        assertTrue(rank instanceof RankAndExamRecordActivity);
        // assertNotNull here matches the shows() checks used elsewhere.
        assertNotNull(HomeScreens.shownText(rank.getWindow().getDecorView(), "排行榜"));

        Activity voice = tap(home, "语音读题");
        assertTrue(voice instanceof VoicePracticeActivity);
        assertTrue(shows(voice, "语音答题"));
    }
}
