/*
 * Drives the one-key sign-in flow under Robolectric from start to end. OneKeyLoginManager.start on
 * a bare host opens nothing. The one-key page, launched directly, shows the masked number, and its
 * one-key button starts the token screen, which finishes cancelled and leaves the user signed out
 * with no dialog showing. The page's normal-login button then opens the SMS screen, where
 * SignInSteps request and enter a code against StubBackend until AccountManager reports a
 * signed-in user. setUp starts StubBackend and sets the application config before any screen is
 * built, and tearDown logs out so the singleton's sign-in does not leak into later tests.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.login.OneKeyLoginManager;
import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.one_key_login.activity.GetTokenTransformActivity;
import cn.callalin.android.account.one_key_login.activity.MobileOneKeyLoginActivity;
import cn.callalin.android.account.one_key_login.model.MobileLoginModel;
import cn.callalin.android.account.one_key_login.view.MobileOneKeyLoginView;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.config.CallalinConfig;
import request.SignInSteps;
import testsupport.Wait;

/** 一键登录: with no carrier network the one-key path yields nothing and the user signs in by SMS instead. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // The phone-state permission is granted before any screen is started, so no step below
        // runs without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // AccountManager is a shared singleton, so a sign-in made here would otherwise still hold
        // in the next test.
        AccountManager.getInstance().logout();
    }

    @Test
    public void withoutACarrierTheOneKeyPageFallsBackToSmsSignIn() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OneKeyLoginManager.getInstance().start(host);
        // With no carrier network, start must launch no activity; getNextStartedActivity returns
        // null when the application's start queue is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // launch only records the start intent on the host's shadow; the page exists once an
        // activity is built from that intent and taken through setup.
        MobileOneKeyLoginActivity.launch(host, new MobileLoginModel("138****8000", 1));
        ActivityController<MobileOneKeyLoginActivity> controller = Robolectric.buildActivity(
                MobileOneKeyLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        MobileOneKeyLoginActivity page = controller.get();
        // The page's view is the first child of the content frame, which relies on the activity
        // setting MobileOneKeyLoginView as its whole content.
        MobileOneKeyLoginView view = (MobileOneKeyLoginView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("使用本机号码138****8000一键登录", view.getPhoneNumber().getText().toString());

        view.getBtnOneKeyLogin().performClick();
        // The one-key button starts the token screen for a result, and the same intent is used
        // both to build that screen and to match the result delivered back to the page.
        Intent tokenRequest = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity tokenScreen = Robolectric.buildActivity(GetTokenTransformActivity.class, tokenRequest).setup().get();
        assertTrue(tokenScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(tokenScreen).getResultCode());
        // Robolectric does not pass results between activities on its own, so the cancelled result
        // is handed to the page by hand.
        shadowOf(page).receiveResult(tokenRequest, Activity.RESULT_CANCELED, null);
        // Idling the main looper runs the work the page posts on the result before the dialog and
        // sign-in state are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getLatestDialog must return a dialog that is no longer showing, so the page opened a
        // dialog and closed it after the cancel.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountManager.getInstance().isLogin());

        view.getBtnNormalLogin().performClick();
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginSmsActivity.class.getName(), sms.getComponent().getClassName());
        LoginSmsActivity screen = Robolectric.buildActivity(LoginSmsActivity.class, sms).setup().get();
        LoginSmsCommonView form = SignInSteps.form(screen);
        SignInSteps.requestCode(form, "13800138000");
        SignInSteps.enterCode(form, "246810");
        // Sign-in finishes asynchronously, so the test polls AccountManager; the nickname then
        // comes from the user StubBackend returns for this code.
        Wait.until(() -> AccountManager.getInstance().isLogin());
        assertEquals("小林", AccountManager.getInstance().getCurrentUser().getNickname());
    }
}
