/*
 * Checks that answers given in a practice opened from the study plan move that plan's task count
 * on the home's card. The test signs in, opens the 任务 tab and waits for the card to read 10/50. It
 * then opens 去做题, answers two questions and waits until the card reads 12/50. Home stays alive
 * under the practice, so its card is read while the practice is still open. tearDown destroys the
 * screens and logs out, so the sign-in does not carry into later tests.
 */
package practice;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import com.quarador.jiakao.android.main.activity.MainActivity;
import testsupport.Wait;

/** The study plan's 去做题 opens the task's practice, and each answer there moves the task's count on the plan card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PlanTaskPracticeTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // AccountManager is a shared instance, so without logging out the next test would start
        // signed in.
        AccountManager.getInstance().logout();
    }

    @Test
    public void answersInThePlansPracticeMoveItsCount() throws Exception {
        StubBackend.start();
        // reset follows start, so the starting 10/50 depends on the state that reset leaves.
        StubBackend.reset();
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        AccountManager.getInstance().login(user);
        MainActivity home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        PracticeScreens.tap(home, "任务", started);
        // Waiting for the card first ensures the plan has loaded before 去做题 is tapped.
        Wait.until(() -> PracticeScreens.shows(home, "10/50"));
        Activity practice = PracticeScreens.tap(home, "去做题", started);
        Wait.until(() -> PracticeScreens.shows(practice, "1/30"));
        PracticeScreens.tap(practice, "B. 错误", started);
        PracticeScreens.tap(practice, "下一题", started);
        // The second answer is tapped by its full option text, so it matches exactly rather than
        // by prefix.
        PracticeScreens.tap(practice, "A. 6年、10年和长期", started);
        // Two answers, one per question, move the count from 10 to 12.
        Wait.until(() -> PracticeScreens.shows(home, "12/50"));
    }
}
