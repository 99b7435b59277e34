/*
 * Checks the picture-captcha step of the SMS sign-in screen against StubBackend. The open helper
 * starts sign-in on a bare host, either with CheckType.TRUE or with a given LoginSmsModel. It then
 * builds LoginSmsActivity from the intent the host recorded and returns its form. One test shows
 * that the captcha dialog holds back the send until a code is typed, after which resend counts
 * down. The other shows that a JiakaoLoginSmsModel sign-in sends the code with no captcha dialog
 * and completes. tearDown logs out of the shared AccountManager after each test.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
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

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.ui.CaptchaView;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;
import com.quarador.jiakao.android.base.login.model.JiakaoLoginSmsModel;
import request.SignInSteps;
import testsupport.Wait;

/** 图形验证码: the picture captcha the desk asks for before it sends an SMS code, and the app's own sign-in that skips it. */
@RunWith(RobolectricTestRunner.class)
public class SmsCaptchaTest {

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    /**
     * A null model selects the CheckType.TRUE login, and any other model is passed to
     * AccountManager.login as it is. Either way, the login call must have started LoginSmsActivity
     * by the time the host's shadow is read.
     */
    private LoginSmsCommonView open(LoginSmsModel model) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        if (model == null) {
            AccountManager.getInstance().login(host, CheckType.TRUE, "test");
        } else {
            AccountManager.getInstance().login(host, model);
        }
        LoginSmsActivity screen = Robolectric.buildActivity(LoginSmsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        return SignInSteps.form(screen);
    }

    @Test
    public void theCaptchaIsLoadedAndMustBeAnsweredBeforeTheCodeIsSent() throws Exception {
        LoginSmsCommonView form = open(null);
        form.getUsernameInput().setText("13800138000");
        form.getResendInput().performClick();
        // The dialog appears asynchronously. The wait checks that the dialog is an AlertDialog,
        // that it is showing and that its title matches, so an older dialog cannot satisfy it.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && "图形验证码".equals(
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CaptchaView captcha = SchoolScreens.find(dialog.getWindow().getDecorView(), CaptchaView.class);
        // The captcha image loads asynchronously, and a visible image together with an enabled
        // refresh control marks the load as done.
        Wait.until(() -> captcha.getCaptcha().getVisibility() == View.VISIBLE && captcha.getRefresh().isEnabled());

        // Confirming with no code typed keeps the dialog open with a prompt, and resend stays
        // enabled because nothing was sent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(SchoolScreens.texts(dialog.getWindow().getDecorView()).contains("请输入图形验证码"));
        assertTrue(form.getResendInput().isEnabled());

        captcha.getCode().setText("ab12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once a code is typed, the send goes out and resend stays disabled during its countdown,
        // whose label starts at 60 seconds.
        Wait.until(() -> !form.getResendInput().isEnabled());
        assertEquals("重新获取60s", form.getResendInput().getText().toString());
    }

    @Test
    public void theAppsOwnSignInSendsTheCodeWithoutACaptcha() throws Exception {
        LoginSmsCommonView form = open(new JiakaoLoginSmsModel("practice", null, "同步最新错题数据"));
        form.getUsernameInput().setText("13800138000");
        form.getResendInput().performClick();
        // With this model, the click alone sends the code, so the test waits for resend to be
        // disabled with no captcha step in between.
        Wait.until(() -> !form.getResendInput().isEnabled());
        Dialog latest = ShadowDialog.getLatestDialog();
        // The latest dialog may be null or an unrelated one; instanceof is false for null, so the
        // check only requires that no AlertDialog is showing.
        assertFalse(latest instanceof AlertDialog && latest.isShowing());

        SignInSteps.enterCode(form, "246810");
        Wait.until(() -> AccountManager.getInstance().isLogin());
    }
}
