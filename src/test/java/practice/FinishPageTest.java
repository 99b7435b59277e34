/*
 * Tests that play a 顺序练习 sitting to its end and check the finish page that handing in opens. setUp
 * starts the backend, launches home, makes room for the bank and opens the practice on its first
 * question. Each test then taps through with PracticeScreens and reads the finish page's counts by
 * view id from whichever activity the field practice holds at that moment. Every controller the
 * tests build is collected in started, and tearDown destroys the ones still alive.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice.data.Question;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
import database.QuestionDBManager;
import testsupport.Wait;

/** After the last question the finish page counts right, wrong and undone; it redoes the wrong ones, offers 考前冲刺 once the sequence is through (as the home's 顺序练习 then does), and goes back home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FinishPageTest {
    /**
     * Filled by PracticeScreens.launchHome and PracticeScreens.tap, in start order, so tearDown
     * can reach every screen a test opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity home;
    private Activity practice;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        // The backend must already be running here, and roomForBank must come before the 顺序练习 tap,
        // or the practice screen cannot download its bank.
        home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        practice = PracticeScreens.tap(home, "顺序练习", started);
        // Each test starts on the first of 30 questions; the practise helper's "30/30" check
        // depends on that count.
        Wait.until(() -> PracticeScreens.shows(practice, "1/30"));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Skips activities that are already destroyed, so each controller is driven through
            // destroy no more than once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private String count(int id) {
        // Reads from the field practice, so after a test reassigns it (as the start-index test
        // does) the counts come from the new screen.
        return ((TextView) practice.findViewById(id)).getText().toString();
    }

    /** Answers the first question wrong and the second right, then skips to the end, answering the last with the option given (or none). */
    private void practiseToTheEnd(String lastOption) throws Exception {
        // The first question answered wrong and the second answered right gives the 1 right and 1
        // wrong that the tests expect.
        PracticeScreens.tap(practice, "B. 错误", started);
        PracticeScreens.tap(practice, "下一题", started);
        PracticeScreens.tap(practice, "A. 6年", started);
        // Starting from question 2, this taps 下一题 28 times (i = 2 to 29), which lands on question
        // 30.
        for (int i = 2; i < 30; i++) {
            PracticeScreens.tap(practice, "下一题", started);
        }
        assertTrue(PracticeScreens.shows(practice, "30/30"));
        // With null the last question stays unanswered, so undone is 30 − 1 right − 1 wrong = 28.
        if (lastOption != null) {
            PracticeScreens.tap(practice, lastOption, started);
        }
        PracticeScreens.tap(practice, "交卷", started);
    }

    @Test
    public void countsShownAndWrongOnesRedone() throws Exception {
        practiseToTheEnd(null);
        assertTrue(PracticeScreens.shows(practice, "练习完成"));
        assertEquals("1", count(R.id.finish_right_count));
        assertEquals("1", count(R.id.finish_error_count));
        assertEquals("28", count(R.id.finish_undone_count));
        // The sequence's last question is unanswered here, so the sequence is not through and the
        // 考前冲刺 panel stays hidden.
        assertEquals(View.GONE, practice.findViewById(R.id.finish_extension_panel).getVisibility());

        PracticeScreens.tap(practice, "查看错题", started);
        // The redo holds only the single wrong question, which is the sequence's first.
        assertTrue(PracticeScreens.shows(practice, "1/1"));
        assertTrue(PracticeScreens.shows(practice, "【判断】驾驶机动车上道路行驶"));

        PracticeScreens.tap(practice, "交卷", started);
        // Handing in the redo without answering leaves its one question undone.
        assertEquals("1", count(R.id.finish_undone_count));
        PracticeScreens.tap(practice, "返回首页", started);
        assertTrue(practice.isFinishing());
    }

    @Test
    public void wrongOnesRedoneFromTheFirstAfterALaunchWithAStartIndex() throws Exception {
        // Takes the first three kemu 1 questions in question_id order, so their ids and answers
        // match what the launched practice shows.
        List<Question> firstThree = QuestionDBManager.getInstance().queryQuestions("kemu = ?", new String[]{"1"}, "question_id").subList(0, 3);
        List<Integer> ids = new ArrayList<>();
        for (Question question : firstThree) {
            ids.add(question.getQuestionId());
        }
        PracticeLauncher.launch(practice, CarStyle.XIAO_CHE, KemuStyle.KEMU_1, ids, 1);
        // launch only starts an intent, so the test builds PracticeActivity from the next started
        // intent itself. Start index 1 means the second of the three questions opens first, shown
        // as "2/3".
        ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        started.add(controller);
        practice = controller.get();
        Wait.until(() -> PracticeScreens.shows(practice, "2/3"));

        // The second and third answered wrong, then handed in.
        PracticeScreens.tap(practice, firstThree.get(1).getAnswer().equals("A") ? "B. " : "A. ", started);
        PracticeScreens.tap(practice, "下一题", started);
        PracticeScreens.tap(practice, firstThree.get(2).getAnswer().equals("A") ? "B. " : "A. ", started);
        PracticeScreens.tap(practice, "交卷", started);
        // Both of the two answers were wrong.
        assertEquals("2", count(R.id.finish_error_count));

        PracticeScreens.tap(practice, "查看错题", started);
        // The redo begins at the first wrong question, "1/2", even though the launch started at
        // index 1.
        assertTrue(PracticeScreens.shows(practice, "1/2"));
    }

    @Test
    public void extensionOfferedOnceTheSequenceIsThrough() throws Exception {
        // A right answer on the last question gives 2 right and makes the sequence count as
        // through, so the panel is shown.
        practiseToTheEnd("C. 30公里");
        assertEquals("2", count(R.id.finish_right_count));
        assertEquals(View.VISIBLE, practice.findViewById(R.id.finish_extension_panel).getVisibility());

        Activity extension = PracticeScreens.tap(practice, "考前冲刺", started);
        // 考前冲刺 opens its own 20-question practice and finishes the finish page behind it.
        Wait.until(() -> PracticeScreens.shows(extension, "1/20"));
        assertTrue(practice.isFinishing());

        extension.finish();
        // Once the sequence is through, home's 顺序练习 shows a dialog instead of a practice, so the
        // wait polls the latest dialog's window for its text.
        PracticeScreens.tap(home, "顺序练习", started);
        Wait.until(() -> ShadowDialog.getLatestDialog() != null
                && PracticeScreens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "顺序练习已做完"));
    }
}
