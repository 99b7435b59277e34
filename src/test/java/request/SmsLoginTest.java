/*
 * Exercises SMS sign-in through the account module. openLogin asks AccountManager to log in from a
 * host FragmentActivity, checks that this fires an intent for LoginSmsActivity, and builds that
 * screen from it. SignInSteps then requests and enters a code, while an AccountListener records
 * login, logout and cancel events in heard. The tests cover a good code signing in, the voice-code
 * button appearing as the countdown runs, and a wrong code leaving the user signed out.
 */
package request;

import testsupport.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import account.AccountListener;
import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    /**
     * Event log written by the listener; each test reads entry 0 as the first event it heard.
     */
    private final List<String> heard = new ArrayList<>();
    private final AccountListener listener = new AccountListener() {
        public void onLoginSucceed(@NonNull AuthUser authUser) { heard.add("login " + authUser.getPhone()); }
        public void onAccountVerified(@NonNull AuthUser authUser) { }
        public void onUpdateUserSucceed(@NonNull AuthUser authUser) { }
        public void onLogout(@NonNull AuthUser authUser) { heard.add("logout"); }
        public void onLoginCancelled() { heard.add("cancelled"); }
    };

    @Before
    public void setUp() {
        // The listener is registered for each test and removed in tearDown, so heard never carries
        // events from one test into another.
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().addAccountListener(listener);
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().removeAccountListener(listener);
        // Logout runs after the listener is removed, so its logout event is not recorded.
        AccountManager.getInstance().logout();
    }

    /** Opens the sign-in screen the way the app asks for it, from a screen of the app. */
    private LoginSmsActivity openLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The login call only starts an activity from the host; the test reads that intent back
        // and builds the screen itself.
        AccountManager.getInstance().login(host, CheckType.TRUE, "test");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginSmsActivity.class, started).setup().get();
    }

    @Test
    public void smsCodeSignsInAndListenersHearIt() throws Exception {
        assertFalse(AccountManager.getInstance().isLogin());
        LoginSmsActivity screen = openLogin();
        LoginSmsCommonView form = SignInSteps.form(screen);

        SignInSteps.requestCode(form, "13800138000");
        SignInSteps.enterCode(form, "246810");
        // The sign-in result arrives asynchronously, so the asserts wait until the listener has
        // heard something.
        Wait.until(() -> !heard.isEmpty());

        assertEquals("login 13800138000", heard.get(0));
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("小林", AccountManager.getInstance().getCurrentUser().getNickname());
        assertNotNull(AccountManager.getInstance().getCurrentUser().getAuthToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theVoiceCodeIsOfferedOnceTheCountdownDropsBelowThirtySeconds() throws Exception {
        LoginSmsActivity screen = openLogin();
        LoginSmsCommonView form = SignInSteps.form(screen);
        SignInSteps.requestCode(form, "13800138000");
        assertEquals(View.GONE, form.getBtnSendSmsCode().getVisibility());

        // Advances the main looper 31 seconds in one-second steps, so each scheduled countdown
        // tick runs in turn and updates the button's visibility.
        for (int second = 0; second < 31; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, form.getBtnSendSmsCode().getVisibility());

        // The voice code also goes through the picture captcha, and the wait then matches the
        // dialog titled 获取语音验证码 that follows it.
        form.getBtnSendSmsCode().performClick();
        SignInSteps.answerCaptcha();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "获取语音验证码".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()));
        SignInSteps.enterCode(form, "246810");
        Wait.until(() -> !heard.isEmpty());

        assertEquals("login 13800138000", heard.get(0));
    }

    @Test
    public void aWrongCodeIsRefusedAndLeavesTheUserSignedOut() throws Exception {
        LoginSmsActivity screen = openLogin();
        LoginSmsCommonView form = SignInSteps.form(screen);

        SignInSteps.requestCode(form, "13912345678");
        SignInSteps.enterCode(form, "000000");
        // The refusal shows up as a toast with the backend's 验证码错误 message, the same text
        // ApiErrorTest receives with code 20012.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(heard.isEmpty());
        // After a wrong code the screen stays open and no user is stored.
        assertFalse(screen.isFinishing());
        assertNull(AccountManager.getInstance().getCurrentUser());
    }
}
