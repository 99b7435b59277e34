/*
 * Tests that sign in, open the leaderboard, wait for 驾考小王 and tap PK to reach the PK page.
 * loseThePk then plays that PK exam, answering B throughout, and hands it in. losses() reads the
 * loss counter kept in preferences under a key built from the car style and subject. That lets a
 * test check that recreating the result page does not count the loss twice. tearDown signs out and
 * destroys every controller still alive.
 */
package exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.PreferenceUtils;
import com.quarador.jiakao.android.exam.activity.ExamActivity;
import com.quarador.jiakao.android.exam.activity.ExamLogin;
import com.quarador.jiakao.android.record_rank.RankAndExamRecordActivity;
import dbfile.DbFileManager;
import org.robolectric.shadows.ShadowStatFs;
import style.CarStyleManager;
import style.KemuStyleManager;
import testsupport.Wait;

/** PK from the leaderboard: the PK page against a ranked user, the PK exam, and its result set against theirs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PkExamTest {
    /**
     * Shared with the ExamScreens helpers; tearDown destroys every entry still alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void pkAgainstTheTopUserIsLost() throws Exception {
        Activity pk = openPkWithTheTopUser();
        assertTrue(pk instanceof ExamLogin);
        assertTrue(ExamScreens.shows(pk, "驾考小王"));
        assertTrue(ExamScreens.shows(pk, "第1名"));
        assertTrue(ExamScreens.shows(pk, "100分"));
        assertTrue(ExamScreens.shows(pk, "45分钟内，每做对1道题得1分"));

        Activity result = loseThePk(pk);
        // The PK result comes back as an ExamLogin as well, showing the loss beside the opponent's
        // 100.
        assertTrue(result instanceof ExamLogin);
        assertTrue(ExamScreens.shows(result, "您没有获得金币，明天再战！"));
        assertTrue(ExamScreens.shows(result, "驾考小王"));
        assertTrue(ExamScreens.shows(result, "100"));
    }

    @Test
    public void theRecreatedPkPageStillShowsTheOpponent() throws Exception {
        Activity pk = ExamScreens.recreate(openPkWithTheTopUser(), started);
        assertTrue(ExamScreens.shows(pk, "驾考小王"));
        assertTrue(ExamScreens.shows(pk, "第1名"));
    }

    @Test
    public void aRecreatedResultPageCountsTheLossOnce() throws Exception {
        Activity result = loseThePk(openPkWithTheTopUser());
        // Waits for the first loss to be stored before recreating the page.
        Wait.until(() -> losses() == 1);
        ExamScreens.recreate(result, started);
        // The record is written in the background: give a second write the time to land.
        Thread.sleep(500);
        assertEquals(1, losses());
    }

    /** Signed in, the PK page against 驾考小王, first on the leaderboard. */
    private Activity openPkWithTheTopUser() throws Exception {
        // Gives the database directory's StatFs 100000 total, free and available blocks, so
        // free-space checks on it see room.
        ShadowStatFs.registerStats(DbFileManager.getDbDir(), 100000, 100000, 100000);
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankAndExamRecordActivity.class);
        ActivityController<RankAndExamRecordActivity> controller = Robolectric.buildActivity(RankAndExamRecordActivity.class, intent).setup();
        started.add(controller);
        Activity rank = controller.get();
        Wait.until(() -> ExamScreens.shows(rank, "驾考小王"));
        // The tap hits the view showing "PK"; the checks that follow expect the page it opens to
        // face 驾考小王.
        return ExamScreens.tap(rank, "PK", started);
    }

    /** 现在开始, every answer B, handed in: the result page. */
    private Activity loseThePk(Activity pk) throws Exception {
        Activity exam = ExamScreens.tap(pk, "现在开始", started);
        assertTrue(exam instanceof ExamActivity);
        // Starting the PK exam finishes the PK page.
        assertTrue(pk.isFinishing());
        Wait.until(() -> ExamScreens.shows(exam, "1/30"));
        for (int i = 0; i < 30; i++) {
            ExamScreens.tap(exam, "B. ", started);
        }
        return ExamScreens.tapDialog(exam, "现在交卷", started);
    }

    /** The PK losses stored for the current car style and subject. */
    private static int losses() {
        // The key is car style, "_", subject value, "_losses": with car style "car" and value 1 it
        // would read "car_1_losses".
        String key = CarStyleManager.getInstance().getCarStyle().getCarStyle() + "_"
                + KemuStyleManager.getInstance().getKemuStyleForDB().getValue() + "_losses";
        // Returns 0 when no loss has been stored under that key.
        return PreferenceUtils.getInt("jiakao_pk_record", key, 0);
    }
}
