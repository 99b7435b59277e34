/*
 * Checks 顺序练习 end to end, from the home panel into the practice and back. Each test launches home
 * itself, because one of them must change a preference before launch and another must leave the
 * device without room. Wrong answers are checked against the error pairs for kemu 1 and against
 * the home panel's red point. Progress is checked by reopening the practice at the question after
 * the last one answered. tearDown clears the shared PracticeSkillCache as well as destroying the
 * screens.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import com.quarador.jiakao.android.R;
import cn.callalin.android.core.config.CallalinPrefs;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeSkillCache;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice_refactor.activity.PracticeActivity;
import exam.ErrorPairUtils;
import testsupport.Wait;

/** 顺序练习 from the home panel: the bank is downloaded, questions come in order, a wrong answer is counted, progress is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SequencePracticeTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        // PracticeSkillCache is a shared INSTANCE, so skill tips loaded in one test are cleared
        // before the next.
        PracticeSkillCache.INSTANCE.clearData();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void questionsInOrderWrongAnswerCountedProgressKept() throws Exception {
        MainActivity home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        Activity practice = PracticeScreens.tap(home, "顺序练习", started);
        assertTrue(practice instanceof PracticeActivity);
        // Waits on the question text because the bank downloads and loads before the first
        // question appears.
        Wait.until(() -> PracticeScreens.shows(practice, "【判断】驾驶机动车上道路行驶"));
        assertTrue(PracticeScreens.shows(practice, "1/30"));

        PracticeScreens.tap(practice, "B. 错误", started);
        assertTrue(PracticeScreens.shows(practice, "回答错误，正确答案：A"));
        // One wrong answer adds exactly one error pair for kemu 1.
        assertEquals(1, ErrorPairUtils.count(KemuStyle.KEMU_1));
        PracticeScreens.tap(practice, "下一题", started);
        assertTrue(PracticeScreens.shows(practice, "【单选】机动车驾驶证的有效期"));
        assertTrue(PracticeScreens.shows(practice, "2/30"));

        practice.finish();
        // Home counts answered questions, so it reads 1/30 although the practice stood on question
        // 2.
        Wait.until(() -> PracticeScreens.shows(home, "已做 1/30"));
        // The red point on the second panel item shows the wrong-answer count.
        View errorPoint = home.findViewById(R.id.practice_item_2).findViewById(R.id.practice_item_red_point);
        assertTrue(errorPoint.isShown());
        assertEquals("1", ((TextView) errorPoint).getText().toString());
        Activity again = PracticeScreens.tap(home, "顺序练习", started);
        // Reopening resumes at the question after the last one answered.
        Wait.until(() -> PracticeScreens.shows(again, "2/30"));
        again.finish();

        PracticeScreens.tap(home, "我的", started);
        // The 我的 tab lists the same single kemu 1 error.
        Wait.until(() -> PracticeScreens.shows(home, "科目一错题 1"));
    }

    @Test
    public void answeredQuestionShowsItsSkillTipWhenTipsAreOn() throws Exception {
        // The preference is set before home launches, so the practice reads it with tips on.
        CallalinPrefs.getDefault().edit().putBoolean("jk_show_skill", true).apply();
        MainActivity home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        Activity practice = PracticeScreens.tap(home, "顺序练习", started);
        Wait.until(() -> PracticeScreens.shows(practice, "1/30"));
        // Waits until the first question's skill tip has loaded, or the answer could show before
        // its tip exists.
        Wait.until(() -> PracticeSkillCache.INSTANCE.getSkillModel("10001") != null);
        PracticeScreens.tap(practice, "A. 正确", started);
        assertTrue(PracticeScreens.shows(practice, "回答正确"));
        assertTrue(PracticeScreens.shows(practice, "开车上路必须随身带驾驶证"));
        assertTrue(PracticeScreens.shows(practice, "驾考小助手"));

        PracticeScreens.tap(practice, "下一题", started);
        PracticeScreens.tap(practice, "A. 6年", started);
        // No tip is expected after the second answer.
        assertFalse(PracticeScreens.shows(practice, "答题技巧"));
    }

    @Test
    public void bankNotDownloadedWithoutRoomOnTheDevice() throws Exception {
        // roomForBank is skipped here, so the bank download fails. The practice shows its failure
        // text, a storage toast appears, and no question is shown.
        MainActivity home = PracticeScreens.launchHome(started);
        Activity practice = PracticeScreens.tap(home, "顺序练习", started);
        Wait.until(() -> PracticeScreens.shows(practice, "题库下载失败，请稍后再试"));
        assertEquals("您手机存储空间不足，请清理后再试！", ShadowToast.getTextOfLatestToast());
        assertFalse(PracticeScreens.shows(practice, "1/30"));
    }
}
