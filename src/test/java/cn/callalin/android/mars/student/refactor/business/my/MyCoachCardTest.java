/*
 * Starts MainActivity the way the launcher does, taps the bottom tab labelled 我的, and finds the
 * JiakaoMyCoachItemView card. In one test, a user is logged in and coach 5001 is bound through
 * CoachApi before the card opens. The card must then show the coach's texts, and a tap must open
 * CoachDetailActivity with that coachId. In the other test the user stays signed out: the card
 * shows the bind prompt, and tapping it opens LoginSmsActivity. StubBackend is reset on both sides
 * of each test, and tearDown logs out and destroys the activity, so a binding or login does not
 * leak between tests. The qualifiers fix the screen size and density.
 */
package cn.callalin.android.mars.student.refactor.business.my;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import api.CoachApi;
import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.my.view.JiakaoMyCoachItemView;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.view.BottomTabView;
import testsupport.Wait;

/** The 我的 tab's 我的教练 card (MyCoachPresenter), reached from the launcher screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class MyCoachCardTest {
    /**
     * Kept so tearDown can destroy the activity a test opened. It stays null when openCard never
     * ran.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Walks the activity through pause, stop and destroy only if it was opened and not already
        // destroyed.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        AccountManager.getInstance().logout();
        StubBackend.reset();
    }

    private JiakaoMyCoachItemView openCard() {
        Context context = RuntimeEnvironment.getApplication();
        // A launcher intent naming MainActivity by class, as a tap on the home screen would send.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab is found by its label, not by its position.
        tapMineTab(controller.get().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        return find(controller.get().getWindow().getDecorView(), JiakaoMyCoachItemView.class);
    }

    private static void tapMineTab(View view) {
        // Clicks every BottomTabView whose icon text is 我的, searching depth first. If no view
        // matches, nothing is clicked.
        if (view instanceof BottomTabView && "我的".contentEquals(((BottomTabView) view).getIconTextView().getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapMineTab(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Each poll first idles the main looper, so work that asynchronous replies posted runs before
     * the condition is checked.
     */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        });
    }

    /**
     * Drains the queue of recorded activity starts and returns the newest one, or null if there
     * were none. The queue is empty afterwards.
     */
    private static Intent lastStarted() {
        Intent last = null;
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    @Test
    public void aBoundCoachIsShownWithHisValuesBookingAndCommentAndOpensHisDetail() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u17");
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
        new CoachApi().bindCoachById(5001);

        JiakaoMyCoachItemView card = openCard();
        idleUntil(() -> texts(card).contains("李教练1"));
        assertTrue(texts(card).toString(), texts(card).containsAll(java.util.Arrays.asList("我的教练", "学员67名", "4.1分", "约课", "评价")));
        assertEquals(View.GONE, card.getNoCoachItemView().getVisibility());

        // Drains the starts made while opening, so the next call returns only what the tap
        // started.
        lastStarted();
        card.getHasCoachItemView().getRlHasCoach().performClick();
        Intent opened = lastStarted();
        assertEquals(CoachDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The getLongExtra default of 0 makes a missing coachId fail the comparison with 5001.
        assertEquals(5001L, opened.getLongExtra("coachId", 0));
    }

    @Test
    public void signedOutTheCardOffersToBindACoachAndAsksToSignInFirst() throws Exception {
        JiakaoMyCoachItemView card = openCard();
        idleUntil(() -> texts(card).contains("还没有教练，点击绑定我的教练"));
        assertEquals(View.GONE, card.getHasCoachItemView().getVisibility());

        lastStarted();
        card.getNoCoachItemView().getRlNoCoach().performClick();
        // A signed-out tap on the bind row leads to SMS login, not to binding.
        assertEquals("cn.callalin.android.account.activity.LoginSmsActivity", lastStarted().getComponent().getClassName());
    }
}
