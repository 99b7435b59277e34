/*
 * Hosts MainTabFragment in a Robolectric FragmentActivity and sets the remote switch through the
 * default CallalinPrefs. A return from practice is simulated by a local broadcast followed by a
 * pause and resume. backFromPractice then looks for a PaidVipBackToMainDialog among the activity's
 * fragments and returns null when none was shown. The pay answer and the signed-in account are
 * shared singletons, reset after each test.
 */
package app.vip.guide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.home.MainTabFragment;
import app.vip.codes.PaidVipManager;
import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinPrefs;
import cn.callalin.android.pay.VipPayService;
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PaidVipBackToMainDialog;

/**
 * Back from practice on the first day, the 驾考宝典 tab offers VIP once — only to a 小车 user who is
 * no paid VIP and only while the remote switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVipGuideTest {
    /**
     * Kept so backFromPractice can pause and resume the activity and tearDown can destroy it.
     */
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MainTabFragment()).commitNow();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        VipPayService.setAnswerForTest(VipPayService.NO_VIP);
        AccountManager.getInstance().logout();
    }

    /**
     * Writes the switch as a small JSON object, for example {"vip_return":true} when on is true.
     */
    private static void remoteBackToMain(boolean on) {
        CallalinPrefs.getDefault().edit().putString("jk_vipguide_popup", "{\"vip_return\":" + on + "}").apply();
    }

    private Fragment backFromPractice() {
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(PracticeActions.ACTION_PRACTICE_BACK_TO_MAIN));
        // Idling after the broadcast and again after the resume lets posted work run, so a dialog
        // the resume brings up is already added when the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PaidVipBackToMainDialog) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void vipGuideOfferedOnceAfterPractice() {
        remoteBackToMain(true);
        Fragment guide = backFromPractice();
        assertNotNull(guide);
        // The dialog's btn_vip button confirms that its layout was inflated.
        assertNotNull(guide.getView().findViewById(com.quarador.jiakao.android.R.id.btn_vip));
        ((PaidVipBackToMainDialog) guide).dismiss();
        // Idling lets the dismissal remove the dialog from the fragment manager before the next
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        // Shown once a day.
        assertNull(backFromPractice());
    }

    @Test
    public void noGuideWhenSwitchOff() {
        remoteBackToMain(false);
        assertNull(backFromPractice());
    }

    @Test
    public void noGuideForPaidVip() throws Exception {
        remoteBackToMain(true);
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        AccountManager.getInstance().login(user);
        VipPayService.setAnswerForTest(1);
        // This test lives outside app.vip.codes, so refreshNow is reached by reflection with
        // access checks switched off. It reloads the paid state after the pay answer is set to 1.
        java.lang.reflect.Method refresh = PaidVipManager.class.getDeclaredMethod("refreshNow");
        refresh.setAccessible(true);
        refresh.invoke(PaidVipManager.getInstance());
        assertNull(backFromPractice());
    }
}
