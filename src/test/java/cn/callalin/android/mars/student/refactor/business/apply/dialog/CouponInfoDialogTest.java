/*
 * Shows CouponInfoDialog for activity 42 and drives its name, phone and code fields by clicks.
 * Results are read from toasts, from AccountManager, and from a flag that the confirm callback
 * sets. setUp installs the callback before show, so any successful claim is recorded. signOut
 * undoes a login so that tests do not affect one another. The steps run in a set order: a code
 * must be requested before claiming, and each test waits for the get-code button to disable before
 * entering a code.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** 新用户福利: a signed-out user verifies the phone by SMS code, is signed in and claims the coupon. */
@RunWith(RobolectricTestRunner.class)
public class CouponInfoDialogTest {
    private CouponInfoDialog dialog;
    /**
     * Set only by the onConfirmed callback. JUnit creates a new instance for each test, so it
     * starts each test as false.
     */
    private boolean confirmed;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = CouponInfoDialog.Companion.newInstance(42L);
        // setOnConfirmed takes a Kotlin function that returns Unit, so the Java lambda has to
        // return Unit.INSTANCE.
        dialog.setOnConfirmed(() -> {
            confirmed = true;
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "coupon-info");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        if (AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().logout();
        }
    }

    /**
     * Looks the id up in the dialog's own view. That view exists only after setUp's idle has
     * created the dialog.
     */
    private View find(int id) {
        return dialog.getView().findViewById(id);
    }

    @Test
    public void signedOutUserClaimsAfterTheSmsCode() throws Exception {
        assertEquals(View.VISIBLE, find(R.id.rl_get_code).getVisibility());
        ((EditText) find(R.id.edt_name)).setText("张三");
        ((EditText) find(R.id.edt_phone)).setText("13900139000");

        find(R.id.tv_get).performClick();
        // Claiming before any code has been requested is refused with a toast, and nothing is
        // sent.
        assertEquals("请获取验证码！", ShadowToast.getTextOfLatestToast());

        find(R.id.tv_get_code).performClick();
        // The button turning disabled shows the code request was accepted and the countdown has
        // started; its first text, 60s, is checked next.
        Wait.until(() -> !find(R.id.tv_get_code).isEnabled());
        assertEquals("60s重新获取", ((TextView) find(R.id.tv_get_code)).getText().toString());

        ((EditText) find(R.id.edt_code)).setText("246810");
        find(R.id.tv_get).performClick();

        Wait.until(() -> confirmed);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("13900139000", AccountManager.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void wrongCodeClaimsNothing() throws Exception {
        ((EditText) find(R.id.edt_phone)).setText("13900139000");
        find(R.id.tv_get_code).performClick();
        Wait.until(() -> !find(R.id.tv_get_code).isEnabled());

        ((EditText) find(R.id.edt_code)).setText("000000");
        find(R.id.tv_get).performClick();

        // A failed claim leaves nothing to wait for. So the test idles the looper 100 times, 10 ms
        // apart (about one second), and then checks that nothing changed.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(confirmed);
        assertTrue(dialog.isAdded());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void emptyPhoneGetsNoCode() {
        // With the phone field empty, the code request stops at a toast and is never sent.
        find(R.id.tv_get_code).performClick();
        assertEquals("请填写电话号码！", ShadowToast.getTextOfLatestToast());
    }
}
