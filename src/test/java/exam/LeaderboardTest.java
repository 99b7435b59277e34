/*
 * Robolectric tests that drive the ranking-and-records screen against StubBackend. Each test opens
 * the screen through open(), which builds the activity, sets it up and records its controller.
 * Every controller in started is torn down after the account is signed out. The rank test first
 * checks the signed-out list, then logs in and expects the open screen to refresh with the user's
 * own row. The records test saves one exam record before opening, so the records tab has a row to
 * tap.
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
import com.quarador.jiakao.android.exam.activity.ExamResult;
import com.quarador.jiakao.android.exam.data.ExamRecord;
import com.quarador.jiakao.android.record_rank.RankAndExamRecordActivity;
import record.ExamRecordStore;
import testsupport.Wait;

/** 成绩·排行 as the home's four-button panel opens it: today's leaderboard with likes and titles, and the exam records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LeaderboardTest {
    /**
     * Controllers created during a test, also handed to the ExamScreens helpers; tearDown walks
     * this list.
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
            // Controllers whose activity is already destroyed are skipped, so each one goes
            // through pause, stop and destroy at most once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankAndExamRecordActivity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned activity is laid out and on screen.
        ActivityController<RankAndExamRecordActivity> controller = Robolectric.buildActivity(RankAndExamRecordActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @Test
    public void rankListLikedAndTitled() throws Exception {
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        Activity rank = open();
        // The list arrives asynchronously, so the test waits for the first ranked name before
        // checking the signed-out prompt.
        Wait.until(() -> ExamScreens.shows(rank, "驾考小王"));
        assertTrue(ExamScreens.shows(rank, "立即登录"));
        // The login happens while the screen is already open; the wait below checks that the
        // screen picks it up without being reopened.
        AccountManager.getInstance().login(user);
        Wait.until(() -> ExamScreens.shows(rank, "小林"));
        assertTrue(ExamScreens.shows(rank, "拿本就走"));
        assertTrue(ExamScreens.shows(rank, "5分12秒"));
        assertTrue(ExamScreens.shows(rank, "850m"));
        assertTrue(ExamScreens.shows(rank, "驾考新人"));
        assertTrue(ExamScreens.shows(rank, "暂无排行信息"));

        // Tapping the like count "18" should raise it to "19" once the like goes through.
        ExamScreens.tap(rank, "18", started);
        Wait.until(() -> ExamScreens.shows(rank, "19"));
    }

    @Test
    public void examRecordsListedAndOpenTheirResult() throws Exception {
        ExamRecord record = new ExamRecord();
        record.setKemu(1);
        record.setCarStyle("car");
        record.setResult(92);
        record.setUsedTime("12:30");
        record.setTotalCount(0);
        record.setEndTime(System.currentTimeMillis());
        // Saved before open() so the records tab lists it when the screen loads.
        ExamRecordStore.save(record, new ArrayList<>());
        Activity rank = open();
        ExamScreens.tap(rank, "考试记录", started);
        // The row text joins the record's result and used time set above: 92 and "12:30" give "92分
        // 用时12:30".
        Activity result = ExamScreens.tap(rank, "92分  用时12:30", started);
        assertTrue(result instanceof ExamResult);
        assertTrue(ExamScreens.shows(result, "92分"));
        assertTrue(ExamScreens.shows(result, "考试合格"));
        // Opening the result must not add a record: the store still holds only the one saved
        // above.
        assertEquals(1, ExamRecordStore.getExamRecords().size());
    }
}
