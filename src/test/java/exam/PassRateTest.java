/*
 * A signed-in user fails a mock exam by answering B throughout, and the stored score is read back.
 * The pass-rate activity is then built directly and checked for three things: the prediction, a
 * weak-point row that leads into practice, and the re-analysis prompt. tearDown signs out and
 * destroys every controller still alive.
 */
package exam;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;
import passrate.AnalysePassRateActivity;
import record.ExamRecordStore;
import cn.callalin.android.synchronization.style.KemuStyle;
import testsupport.Wait;

/** The pass-rate analysis after a failed mock exam: the predicted rate, weak knowledge points leading to practice, re-analysis only for a paid VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PassRateTest {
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
    public void weakPointsPractisedAndReanalysisOffersVip() throws Exception {
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        // Signed in first, so the exam starts without the sign-in guide.
        AccountManager.getInstance().login(user);
        MainActivity home = ExamScreens.launchHome(started);
        Activity login = ExamScreens.tap(home, "模拟考试", started);
        Activity exam = ExamScreens.tap(login, "全真模拟考试", started);
        Wait.until(() -> ExamScreens.shows(exam, "1/30"));
        for (int i = 0; i < 30; i++) {
            ExamScreens.tap(exam, "B. ", started);
        }
        ExamScreens.tapDialog(exam, "现在交卷", started);
        // The latest 科目一 record's score is what the analysis must show, with one decimal: a score
        // of 40 appears as "40.0".
        int score = ExamRecordStore.getLatestRecord(KemuStyle.KEMU_1).getResult();

        // Built directly rather than reached by navigation; it is added to started so tearDown
        // destroys it.
        ActivityController<AnalysePassRateActivity> controller = Robolectric.buildActivity(AnalysePassRateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnalysePassRateActivity.class)).setup();
        started.add(controller);
        Activity analyse = controller.get();
        Wait.until(() -> ExamScreens.shows(analyse, "薄弱知识点"));
        assertTrue(ExamScreens.shows(analyse, score + ".0"));
        // Only one exam was taken, so the prediction rests on the latest single result.
        assertTrue(ExamScreens.shows(analyse, "根据最近1次模拟考试成绩预测"));

        // The weakest knowledge point is the error list's first row.
        View errorList = analyse.findViewById(R.id.error_mask);
        // shownText finds the view showing "1" inside the error list and clicks it.
        ExamScreens.shownText(errorList, "1").performClick();
        // The click starts practice from the analysis page; follow picks up that new activity.
        Activity practice = ExamScreens.follow(analyse, started);
        assertTrue(practice instanceof PracticeActivity);
        Wait.until(() -> ExamScreens.shows(practice, "1/"));

        // Without a paid VIP, 重新分析 opens a dialog offering the report instead of running the
        // analysis again.
        ExamScreens.tap(analyse, "重新分析", started);
        assertNotNull(ExamScreens.dialogText("查看您的考试通过率分析报告"));
    }
}
