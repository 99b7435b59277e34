/*
 * Checks the home panel's 随机练习 and 专项练习 entries. Each test taps from a home launched in setUp and
 * follows the screens that the taps open. The weakest-points test first writes answer records with
 * QuestionRecordStore. It then expects 专项练习's header to list the points ordered by those records
 * and to open a practice on the one it taps. tearDown destroys every screen that was started.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice.activity.SpecificQuestionActivity;
import errorbook.QuestionRecordStore;
import testsupport.Wait;

/** 随机练习 and 专项练习 from the home panel each pick their own set; the weakest knowledge points lead 专项练习. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PracticeSetsTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        home = PracticeScreens.launchHome(started);
        // Gives the device room before any tap, because both entries lead to screens that need the
        // bank.
        PracticeScreens.roomForBank();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private static String text(View row, int id) {
        // Reads a TextView inside one row of the weak-points header.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void randomPracticeTakesTheWholeSubject() throws Exception {
        Activity practice = PracticeScreens.tap(home, "随机练习", started);
        Wait.until(() -> PracticeScreens.shows(practice, "1/30"));
        // The random set also starts at question 1 of 30, and the screen shows its own title.
        assertTrue(PracticeScreens.shows(practice, "随机练习"));
    }

    @Test
    public void specificPracticeDownloadsTheBankAndTakesAKnowledgePoint() throws Exception {
        Activity specific = PracticeScreens.tap(home, "专项练习", started);
        // 专项练习 opens the knowledge-point list directly, without a wait. That list then opens the
        // practice for the point it is tapped on.
        assertTrue(specific instanceof SpecificQuestionActivity);
        Activity signals = PracticeScreens.tap(specific, "交通信号灯（4题）", started);
        // The point's label states 4 questions, and the practice it opens holds exactly those 4.
        Wait.until(() -> PracticeScreens.shows(signals, "1/4"));
        assertTrue(PracticeScreens.shows(signals, "【判断】路口绿灯亮时"));
    }

    @Test
    public void weakestKnowledgePointsComeFirst() throws Exception {
        Activity sequence = PracticeScreens.tap(home, "顺序练习", started);
        // Opening 顺序练习 and waiting for its first question means the bank has loaded before the
        // records are written.
        Wait.until(() -> PracticeScreens.shows(sequence, "1/30"));
        sequence.finish();
        // 10001 (驾驶证申领与使用) wrong once and right once; 10003 (记分规则) only wrong.
        QuestionRecordStore.recordAnswer(10001, 1, 101, false);
        QuestionRecordStore.recordAnswer(10001, 1, 101, true);
        QuestionRecordStore.recordAnswer(10003, 1, 101, false);

        Activity specific = PracticeScreens.tap(home, "专项练习", started);
        // Waits for the weak-points header before counting its children.
        Wait.until(() -> PracticeScreens.shows(specific, "薄弱知识点"));
        LinearLayout weak = specific.findViewById(R.id.practice_group_header);
        // Child 0 is not a point row, so the two points occupy children 1 and 2.
        assertEquals(3, weak.getChildCount());
        assertEquals("1", text(weak.getChildAt(1), R.id.specific_knowledge_index));
        // 记分规则, which was only answered wrong, ranks ahead of 驾驶证申领与使用, which was answered both
        // wrong and right.
        assertEquals("记分规则", text(weak.getChildAt(1), R.id.specific_knowledge_name));
        assertEquals("2", text(weak.getChildAt(2), R.id.specific_knowledge_index));
        assertEquals("驾驶证申领与使用", text(weak.getChildAt(2), R.id.specific_knowledge_name));

        Activity points = PracticeScreens.tap(specific, "记分规则", started);
        // The tapped point opens a practice on its own 2 questions.
        Wait.until(() -> PracticeScreens.shows(points, "1/2"));
        assertTrue(PracticeScreens.shows(points, "记分规则"));
    }
}
