/*
 * Tests that go from the home to the exam login page, start a 30-question mock paper and answer it
 * by tapping option labels through ExamScreens. They hand in through the dialog, then check the
 * result, error-list and practice screens. signIn() has to run before startExam() wherever a test
 * wants no sign-in guide; the first test stays signed out and dismisses that guide instead. All
 * opened controllers collect in started, and tearDown signs out and destroys whatever is still
 * alive.
 */
package exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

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
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.exam.activity.ExamActivity;
import com.quarador.jiakao.android.exam.activity.ExamErrorListActivity;
import com.quarador.jiakao.android.exam.activity.ExamLogin;
import com.quarador.jiakao.android.exam.activity.ExamResult;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;
import database.QuestionDBManager;
import record.ExamRecordStore;
import testsupport.Wait;

/** 模拟考试 from the home: the login page, a timed paper from the bank, handing in, the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MockExamTest {
    /**
     * Shared with the ExamScreens launch and tap helpers; tearDown destroys every entry still
     * alive.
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
    public void paperHandedInShowsScoreAndResultList() throws Exception {
        MainActivity home = ExamScreens.launchHome(started);
        Activity login = ExamScreens.tap(home, "模拟考试", started);
        assertTrue(login instanceof ExamLogin);
        assertTrue(ExamScreens.shows(login, "马上登录"));
        assertTrue(ExamScreens.shows(login, "45分钟"));
        assertTrue(ExamScreens.shows(login, "90分"));

        // Signed out, the first exam asks to sign in; closing the guide starts the exam.
        ExamScreens.tap(login, "全真模拟考试", started);
        // Closing the guide starts the exam. Idling the main looper runs the work that the
        // dismissal queued.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The exam is fetched with follow rather than taken from tap's return, because it starts
        // only after the dialog is dismissed.
        Activity exam = ExamScreens.follow(login, started);
        assertTrue(exam instanceof ExamActivity);
        Wait.until(() -> ExamScreens.shows(exam, "1/30"));
        assertTrue(ExamScreens.shows(exam, "科目一模拟考试"));

        // Every answer right but 10003's, the one wrong 记分规则 question.
        for (int i = 0; i < 30; i++) {
            // The question view puts four characters in front of the stem; substring(4) strips
            // them so the stem can be looked up in the bank.
            String shown = ((TextView) exam.findViewById(R.id.exam_question)).getText().toString().substring(4);
            // Matches the shown stem exactly, ordered by question_id, and takes the first row; an
            // empty result would throw here.
            Question question = QuestionDBManager.getInstance().queryQuestions("question = ?", new String[]{shown}, "question_id").get(0);
            char right = question.getAnswer().charAt(0);
            // The tap text is the answer letter followed by ". ", which matches the option label's
            // prefix; a char plus a String gives, for example, "C. ".
            ExamScreens.tap(exam, (question.getQuestionId() == 10003 ? 'B' : right) + ". ", started);
        }
        // The last answer asks to hand in: every question done, so only 现在交卷.
        assertTrue(ExamScreens.dialogText("答题数") != null);
        // tapDialog returns the activity that the dialog button starts, here the result page.
        Activity result = ExamScreens.tapDialog(exam, "现在交卷", started);
        assertTrue(result instanceof ExamResult);
        assertTrue(exam.isFinishing());
        assertTrue(ExamScreens.shows(result, "分"));
        Wait.until(() -> ExamScreens.shows(result, "查看错题"));
        assertTrue(ExamScreens.shows(result, "重新考试"));
        // The summary names 记分规则, the only knowledge point answered wrong.
        assertTrue(ExamScreens.shows(result, "记分规则要多加练习哦"));
    }

    @Test
    public void unfinishedPaperAsksBeforeHandingIn() throws Exception {
        signIn();
        Activity exam = startExam();
        // Answering one question moves the paper to 2/30; 交卷 is then pressed with 29 still open.
        ExamScreens.tap(exam, "A. ", started);
        ExamScreens.tap(exam, "交卷", started);
        assertTrue(ExamScreens.dialogText("未答题数") != null);
        // 29 is the 30 questions minus the one answered.
        assertTrue(ExamScreens.dialogText("29") != null);
        // 继续答题 only closes the dialog; the exam stays open on the next question.
        ExamScreens.tapDialog(exam, "继续答题", started);
        assertFalse(exam.isFinishing());
        assertTrue(ExamScreens.shows(exam, "2/30"));

        // Back asks the same; handing in then keeps the unfinished paper's counts.
        exam.onBackPressed();
        // The back press brought up the same hand-in dialog, so 现在交卷 is tapped there.
        Activity result = ExamScreens.tapDialog(exam, "现在交卷", started);
        assertTrue(result instanceof ExamResult);
        Wait.until(() -> ExamScreens.shows(result, "查看错题"));
        // Which summary shows depends on whether the single A answer was right, so either one
        // passes.
        assertTrue(ExamScreens.shows(result, "做错") || ExamScreens.shows(result, "棒极啦"));
        // The stored record counts only the one answered question.
        assertEquals(1, ExamRecordStore.getLatestRecord(KemuStyle.KEMU_1).getDoneCount());
    }

    @Test
    public void wrongAnswersListedByKnowledgePointAndPractisedAgain() throws Exception {
        signIn();
        Activity exam = startExam();
        for (int i = 0; i < 30; i++) {
            ExamScreens.tap(exam, "B. ", started);
        }
        // After the 30th answer the hand-in dialog is already up, so no 交卷 tap is needed.
        Activity result = ExamScreens.tapDialog(exam, "现在交卷", started);
        assertTrue(ExamScreens.shows(result, "考试不合格"));
        Activity errors = ExamScreens.tap(result, "查看错题", started);
        assertTrue(errors instanceof ExamErrorListActivity);
        assertTrue(ExamScreens.shows(errors, "全部错题"));
        assertTrue(ExamScreens.shows(errors, "做错"));

        Activity practice = ExamScreens.tap(errors, "全部错题", started);
        assertTrue(practice instanceof PracticeActivity);
        // "1/" matches the first question of however many wrong ones the practice holds.
        Wait.until(() -> ExamScreens.shows(practice, "1/"));
    }

    @Test
    public void theErrorListStillShowsAfterRecreation() throws Exception {
        signIn();
        Activity exam = startExam();
        for (int i = 0; i < 30; i++) {
            ExamScreens.tap(exam, "B. ", started);
        }
        Activity result = ExamScreens.tapDialog(exam, "现在交卷", started);
        // recreate rebuilds the error list as a configuration change would; the checks below need
        // its rows to come back.
        Activity errors = ExamScreens.recreate(ExamScreens.tap(result, "查看错题", started), started);
        assertTrue(ExamScreens.shows(errors, "全部错题"));
        assertTrue(ExamScreens.shows(errors, "做错"));
    }

    /** Signed in, the exam starts without the sign-in guide. */
    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
    }

    /** 全真模拟考试 from the login page, after the bank is there. */
    private Activity startExam() throws Exception {
        MainActivity home = ExamScreens.launchHome(started);
        Activity login = ExamScreens.tap(home, "模拟考试", started);
        Activity exam = ExamScreens.tap(login, "全真模拟考试", started);
        // Waiting for 1/30 means the paper has loaded before callers tap answers.
        Wait.until(() -> ExamScreens.shows(exam, "1/30"));
        return exam;
    }
}
