package exam;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import com.quarador.jiakao.android.exam.activity.ExamActivity;
import com.quarador.jiakao.android.exam.activity.ExamLogin;
import com.quarador.jiakao.android.exam.activity.ExamResult;
import com.quarador.jiakao.android.main.activity.MainActivity;
import testsupport.Wait;

/** 模拟考试 from the home: the login page, a timed paper from the bank, handing in, the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MockExamTest {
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

    @Test
    public void paperHandedInShowsScoreAndResultList() throws Exception {
        MainActivity home = ExamScreens.launchHome(started);
        Activity login = ExamScreens.tap(home, "模拟考试", started);
        assertTrue(login instanceof ExamLogin);
        assertTrue(ExamScreens.shows(login, "马上登录"));
        assertTrue(ExamScreens.shows(login, "45分钟"));
        assertTrue(ExamScreens.shows(login, "90分"));

        // Signed out, the first exam asks to sign in; closing the guide starts the exam.
        ExamScreens.tap(login, "全真模拟考试", started);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Activity exam = ExamScreens.follow(login, started);
        assertTrue(exam instanceof ExamActivity);
        Wait.until(() -> ExamScreens.shows(exam, "1/30"));
        assertTrue(ExamScreens.shows(exam, "科目一模拟考试"));

        for (int i = 0; i < 30; i++) {
            ExamScreens.tap(exam, "A. ", started);
        }
        // The last answer asks to hand in: every question done, so only 现在交卷.
        assertTrue(ExamScreens.dialogText("答题数") != null);
        Activity result = ExamScreens.tapDialog(exam, "现在交卷", started);
        assertTrue(result instanceof ExamResult);
        assertTrue(exam.isFinishing());
        assertTrue(ExamScreens.shows(result, "分"));
        Wait.until(() -> ExamScreens.shows(result, "查看错题"));
        assertTrue(ExamScreens.shows(result, "重新考试"));
    }
}
