/*
 * Goes through 错题·收藏 from the home panel. The first test answers the first 顺序练习 question, collects
 * the second, and waits for the panel to count one done. The error screen must then list one wrong
 * question today under its chapter. That question is practised again after the sign-in prompt is
 * dismissed, and the collection shows the collected question. The second test opens the screen
 * with nothing recorded and expects the empty texts and toasts, with no activity started.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.my_error.activity.ErrorListActivity;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;
import testsupport.Wait;

/** 错题·收藏 from the home panel: the wrong question is listed under its chapter and re-practised (after the sign-in prompt), the collected one likewise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ErrorBookTest {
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
    public void wrongAndCollectedQuestionsListedAndPractisedAgain() throws Exception {
        MainActivity home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        Activity practice = PracticeScreens.tap(home, "顺序练习", started);
        Wait.until(() -> PracticeScreens.shows(practice, "【判断】驾驶机动车上道路行驶"));
        // The answer picked here is the one the error list later holds as today's single wrong
        // question.
        PracticeScreens.tap(practice, "B. 错误", started);
        PracticeScreens.tap(practice, "下一题", started);
        // Collecting happens on the second question, after 下一题, so the collection and the error
        // list hold different questions.
        PracticeScreens.tap(practice, "收藏", started);
        assertTrue(PracticeScreens.shows(practice, "已收藏"));
        practice.finish();
        // The panel's done count is not updated the moment practice finishes, so it is polled
        // until it reads 1/30.
        Wait.until(() -> PracticeScreens.shows(home, "已做 1/30"));

        Activity errors = PracticeScreens.tap(home, "错题·收藏", started);
        assertTrue(errors instanceof ErrorListActivity);
        assertTrue(PracticeScreens.shows(errors, "今日错题1题"));
        assertTrue(PracticeScreens.shows(errors, "道路交通安全法律、法规和规章"));

        // Signed out, a group first asks to sign in; practice opens however the prompt is closed.
        PracticeScreens.tap(errors, "道路交通安全法律、法规和规章", started);
        // Dismissing without signing in is enough: practice starts however the prompt closes.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The practice intent is taken from the application's started-activity queue and built by
        // hand, because it starts only after the dialog closes, not as part of the tap.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), again.getComponent().getClassName());
        Activity wrongPractice = Robolectric.buildActivity(PracticeActivity.class, again).setup().get();
        // 1/1 shows this practice holds only the one wrong question.
        Wait.until(() -> PracticeScreens.shows(wrongPractice, "1/1"));
        assertTrue(PracticeScreens.shows(wrongPractice, "【判断】驾驶机动车上道路行驶"));
        wrongPractice.finish();

        Activity collected = PracticeScreens.tap(errors, "我的收藏", started);
        Wait.until(() -> PracticeScreens.shows(collected, "1/1"));
        assertTrue(PracticeScreens.shows(collected, "【单选】机动车驾驶证的有效期"));
    }

    @Test
    public void emptyErrorBookSaysSoInsteadOfPractising() throws Exception {
        MainActivity home = PracticeScreens.launchHome(started);
        Activity errors = PracticeScreens.tap(home, "错题·收藏", started);
        assertTrue(PracticeScreens.shows(errors, "太棒啦，没有错题哦"));
        assertTrue(PracticeScreens.shows(errors, "今日错题0题"));

        // Getting the same activity back means the tap started nothing, so 全部错题 stayed on this
        // screen.
        assertTrue(PracticeScreens.tap(errors, "全部错题", started) == errors);
        assertEquals("当前错题库无错题", ShadowToast.getTextOfLatestToast());
        PracticeScreens.tap(errors, "开始练习", started);
        // 开始练习 checks today's wrong questions and answers with its own toast, unlike the
        // whole-book message of 全部错题.
        assertEquals("您今日无错题", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
