/*
 * Covers the account-safety screens reached after an SMS sign-in against the stub backend. The
 * first test follows real-name certification from the account-safety page; the second follows the
 * bind screen that one stub account is sent to after sign-in. Each test signs in through the
 * helper, then follows started activities one at a time with next. next pops the latest intent,
 * checks its target and builds that activity. tearDown logs out so the shared AccountManager
 * starts each test signed out.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.AccountSafeActivity;
import cn.callalin.android.account.activity.AuthRealNameActivity;
import cn.callalin.android.account.activity.BindThirdActivity;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import cn.callalin.android.account.view.BindThirdView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;
import request.SignInSteps;
import testsupport.Wait;

import com.quarador.jiakao.android.R;

/** 账号安全 and 实名认证, and the bind-third screen an account that needs it meets after SMS sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
    }

    /** Signs in on the SMS screen the app opens and returns it. */
    private LoginSmsActivity signIn(String phone) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starting login from a plain host makes the app launch LoginSmsActivity; that intent is
        // taken from the host's shadow and built so its form can be driven.
        AccountManager.getInstance().login(host, CheckType.TRUE, "test");
        LoginSmsActivity screen = Robolectric.buildActivity(LoginSmsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        LoginSmsCommonView form = SignInSteps.form(screen);
        SignInSteps.requestCode(form, phone);
        // 246810 is the code the stub accepts.
        SignInSteps.enterCode(form, "246810");
        Wait.until(() -> AccountManager.getInstance().isLogin());
        // Waiting for the screen to finish ensures that anything it starts after sign-in, such as
        // the bind screen, is already queued when the caller pops it.
        Wait.until(screen::isFinishing);
        return screen;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call moves on to the following
        // start; with none queued it returns null and getComponent fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> shown(Activity activity) {
        return SchoolScreens.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void anUncertifiedUserIsCertifiedFromTheAccountSafetyPage() throws Exception {
        signIn("13800138001");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        List<String> before = shown(safe);
        // A phone with no real name shows its number together with 未设置 and 未认证; the list is
        // printed if the check fails.
        assertTrue(before.toString(), before.containsAll(java.util.Arrays.asList("账号安全", "13800138001", "未设置", "未认证")));

        safe.findViewById(R.id.auth_real_name).performClick();
        // Tapping certification finishes the safety page and starts AuthRealNameActivity.
        assertTrue(safe.isFinishing());
        AuthRealNameActivity auth = next(safe, AuthRealNameActivity.class);
        assertTrue(shown(auth).contains("账户实名认证"));
        ((EditText) auth.findViewById(R.id.real_name_et)).setText("张三");
        ((EditText) auth.findViewById(R.id.id_card_number)).setText("43010219900101123");
        // The first number is 17 characters, one short, so the form refuses it with a toast and
        // shows no confirm dialog.
        auth.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入合法的证件号码!", ShadowToast.getTextOfLatestToast());

        ((EditText) auth.findViewById(R.id.id_card_number)).setText("43010219900101123X");
        // With 18 characters ending in X the number passes, and a confirm dialog repeats the name
        // and number before anything is sent.
        auth.findViewById(R.id.ok_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(SchoolScreens.texts(confirm.getWindow().getDecorView()).contains("姓名：张三\n证件号码：43010219900101123X"));
        confirm.findViewById(R.id.common_dialog_sure).performClick();
        // Certification answers asynchronously, so the success toast is awaited before checking
        // that the page finished and the current user is certified.
        Wait.until(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(auth.isFinishing());
        assertTrue(AccountManager.getInstance().getCurrentUser().isCertified());
        // A freshly built safety page reads the new certified state.
        assertTrue(shown(Robolectric.buildActivity(AccountSafeActivity.class).setup().get()).contains("已认证"));
    }

    @Test
    public void anAccountThatNeedsABindMeetsTheBindScreenAndLeavingItAsksForTheRealName() throws Exception {
        LoginSmsActivity screen = signIn("13800138002");
        // The stub account for this phone is sent from the SMS screen to BindThirdActivity after
        // sign-in.
        BindThirdActivity bind = next(screen, BindThirdActivity.class);
        // The bind view is the first child of the activity's content frame.
        BindThirdView view = (BindThirdView) ((android.view.ViewGroup) bind.findViewById(android.R.id.content)).getChildAt(0);

        view.getBindWechat().performClick();
        // The third-party bind button fails here with a toast and leaves the screen open.
        Wait.until(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        // Quitting instead finishes the bind screen and starts real-name certification.
        view.getBtnQuit().performClick();
        assertTrue(bind.isFinishing());
        next(bind, AuthRealNameActivity.class);
    }
}
