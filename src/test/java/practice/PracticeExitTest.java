/*
 * Checks the dialog that 返回 opens after a question has been answered. The test signs in, answers
 * one question wrong and waits until the backend's plan counts that answer. It then reads the
 * dialog's counts and plan tasks, and uses its buttons. Dialog views are reached through
 * ShadowDialog's latest dialog rather than through an activity. So this class has its own tap,
 * which searches inside a given view and does not follow started activities. setUp resets the
 * backend for each test, and tearDown destroys the screens and logs out.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import com.quarador.jiakao.android.main.activity.MainActivity;
import practice.schedule.manager.LearningPlanHelper;
import testsupport.Wait;

/** Leaving a practice after answering asks first: this sitting's counts and, signed in, today's study-plan tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PracticeExitTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        AccountManager.getInstance().logout();
    }

    private static View dialogWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while there is no dialog or the latest one is no longer showing, so waits
        // can poll until a dialog opens.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private static void tap(View window, String text) {
        // Searches only inside the given view and does not wait first, so the text must already be
        // shown. If it is not, target is null and the loop throws.
        View target = PracticeScreens.shownText(window, text);
        // Climbs to the nearest clickable ancestor, because the matched text is often a label
        // inside a clickable row.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Runs the work the click posted to the main looper before the caller asserts on its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAsksWithCountsAndPlanTasks() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setNickname("学员");
        // Being signed in is what makes the dialog list the study plan's tasks along with the
        // counts.
        AccountManager.getInstance().login(user);
        MainActivity home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        Activity practice = PracticeScreens.tap(home, "顺序练习", started);
        Wait.until(() -> PracticeScreens.shows(practice, "1/30"));
        PracticeScreens.tap(practice, "B. 错误", started);
        // The answer counts toward the plan's 顺序练习 task once its report lands.
        Wait.until(() -> LearningPlanHelper.INSTANCE.fetchRemotePlan().getTaskList().get(0).getCurrentValue() == 11);

        PracticeScreens.tap(practice, "返回", started);
        // The only answer was wrong, so the accuracy reads 0%.
        Wait.until(() -> dialogWindow() != null && PracticeScreens.shows(dialogWindow(), "正确率0%"));
        View window = dialogWindow();
        assertTrue(PracticeScreens.shows(window, "已做 "));
        // One of the 30 questions was answered, leaving 29.
        assertTrue(PracticeScreens.shows(window, "未做29题"));
        assertTrue(PracticeScreens.shows(window, "拿本加速"));
        // The plan tasks fill in after the counts do, so they are waited for separately. 11/50
        // matches the count awaited before 返回 was tapped.
        Wait.until(() -> PracticeScreens.shows(window, "顺序练习50题"));
        assertTrue(PracticeScreens.shows(window, "11/50"));

        // The parent of the task's label is taken as its row, so 去练习 is tapped in that task and
        // not in whichever task comes first.
        View myErrorTask = (View) PracticeScreens.shownText(window, "巩固错题10题").getParent();
        tap(myErrorTask, "去练习");
        assertEquals("请完成其它任务再巩固您的错题", ShadowToast.getTextOfLatestToast());

        // 继续练习 closes the dialog and keeps the practice open. A second 返回 then opens a fresh
        // dialog, which is why dialogWindow() is fetched again.
        tap(window, "继续练习");
        assertFalse(practice.isFinishing());
        PracticeScreens.tap(practice, "返回", started);
        tap(dialogWindow(), "退出练习");
        assertTrue(practice.isFinishing());
    }
}
