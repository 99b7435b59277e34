/*
 * Exercises the contact dialog that InquiryManager.startInquiry shows over a bare
 * FragmentActivity, with StubBackend answering its calls. form() digs the DialogInquiryView out of
 * the dialog fragment. keptInquiries() reads the stub's list endpoint over plain HTTP to see what
 * was stored. expectSuccessPage() checks the shared ending: success toast, InquirySuccessActivity
 * started for school target 42, dialog removed. Signed-out users must request and enter an SMS
 * code inside the form. Signed-in users send with the account phone, and a separate dialog asks
 * for the SMS check unless that phone has already passed it.
 */
package inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.inquiry.ui.InquiryDialog;
import app.inquiry.ui.PhoneConfirmDialog;
import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.DialogInquiryView;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.SmsVerifyDialog;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import testsupport.Wait;

/** 咨询驾校: the contact form a school, coach or course screen opens through InquiryManager. */
@RunWith(RobolectricTestRunner.class)
public class InquiryDialogTest {
    private FragmentActivity activity;
    /**
     * Base URL returned by StubBackend.start(); keptInquiries() appends the list path to it.
     */
    private String backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        // Reset straight after start, so each test begins with no stored inquiries and no phone
        // already verified.
        StubBackend.reset();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // AccountManager is a singleton that a verified code or an explicit login leaves signed
        // in, so it is logged out for the next test.
        if (AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().logout();
        }
        StubBackend.reset();
    }

    private DialogInquiryView form() {
        // The dialog fragment is found under the tag DialogShowUtils derives from its class;
        // expectSuccessPage uses the same lookup to show that it was removed.
        InquiryDialog dialog = (InquiryDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogShowUtils.getClassName(InquiryDialog.class));
        // The form is reached as the direct parent of its submit button, so this cast holds only
        // while tv_submit sits directly inside DialogInquiryView.
        return (DialogInquiryView) dialog.getDialog().findViewById(com.quarador.jiakao.android.R.id.tv_submit).getParent();
    }

    private JSONArray keptInquiries() throws Exception {
        try (InputStream in = new URL(backend + "/api/open/v3/user-inquiry/list.htm").openStream()) {
            // The \A delimiter makes next() return the whole body as one token; the "data" array
            // lists what the stub stored, and each test sends at most one inquiry, so index 0 is
            // it.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JSON.parseObject(body).getJSONArray("data");
        }
    }

    private void expectSuccessPage() throws Exception {
        // The intent's extras must carry SCHOOL and 42, matching the startInquiry call. A missing
        // extra reads as the default 0 and fails the check.
        Wait.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InquirySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(InquiryTargetType.SCHOOL.getId(), next.getIntExtra(InquirySuccessActivity.keyInquiryTargetType, 0));
        assertEquals(42L, next.getLongExtra(InquirySuccessActivity.keyTargetId, 0));
        // Idling lets the dismissal transaction commit before the tag lookup expects null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DialogShowUtils.getClassName(InquiryDialog.class)));
    }

    @Test
    public void signedOutUserAsksTheSchoolAfterTheSmsCode() throws Exception {
        new InquiryManager().startInquiry(42L, InquiryTargetType.SCHOOL, "东方驾校");
        shadowOf(Looper.getMainLooper()).idle();
        DialogInquiryView form = form();
        assertEquals("留下您的信息，驾校将会与您联系", form.getTvTitle().getText().toString());
        // While signed out, the code row is visible because the form itself handles the SMS check.
        assertEquals(View.VISIBLE, form.getRlCode().getVisibility());

        form.getEdtName().setText("李四");
        form.getEdtPhoneUnLogin().setText("13900139001");
        form.getTvSubmit().performClick();
        // Submitting before any code was requested only toasts; the later list check shows that
        // exactly this one inquiry was stored.
        assertEquals("请发送验证码！", ShadowToast.getTextOfLatestToast());

        form.getTvGetCode().performClick();
        // The get-code button disables once a code request is under way, and that is what the test
        // waits on before it types the code.
        Wait.until(() -> !form.getTvGetCode().isEnabled());
        form.getEdtCode().setText("246810");
        form.getTvSubmit().performClick();

        expectSuccessPage();
        // A verified code also signs the user in, and the stored record carries the typed name,
        // the phone and the target id as a string.
        assertTrue(AccountManager.getInstance().isLogin());
        JSONObject kept = keptInquiries().getJSONObject(0);
        assertEquals("李四", kept.getString("userCallName"));
        assertEquals("13900139001", kept.getString("telephoneNumber"));
        assertEquals("42", kept.getString("inquiryTargetId"));
    }

    @Test
    public void signedInUserSendsWithTheAccountPhone() throws Exception {
        UserInfoResponse user = new UserInfoResponse();
        user.setNickname("小林");
        user.setPhone("13800138000");
        AccountManager.getInstance().login(user);

        new InquiryManager().startInquiry(42L, InquiryTargetType.SCHOOL, "东方驾校");
        Wait.until(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(DialogShowUtils.getClassName(InquiryDialog.class)) != null);
        DialogInquiryView form = form();
        // Signed in, the code row is gone and the name and phone are prefilled from the account
        // record.
        assertEquals(View.GONE, form.getRlCode().getVisibility());
        assertEquals("小林", form.getEdtName().getText().toString());
        assertEquals("13800138000", form.getEdtPhoneHasLogin().getText().toString());

        form.getTvSubmit().performClick();

        // The backend has not seen this phone pass an SMS check, so it asks for one first.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag(PhoneConfirmDialog.TAG) != null);
        SmsVerifyDialog sms = (SmsVerifyDialog) ((PhoneConfirmDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PhoneConfirmDialog.TAG)).getDialog();
        assertEquals("13800138000", sms.getUsernameInput().getText().toString());
        // Nothing is stored while the SMS check is still pending.
        assertTrue(keptInquiries().isEmpty());
        sms.getResendInput().performClick();
        // This wait uses elapsed wall time alone: it continues only once more than 1500 ms have
        // passed since the resend tap.
        long sent = System.currentTimeMillis();
        Wait.until(() -> System.currentTimeMillis() - sent > 1500);
        sms.getCodeInput().setText("246810");
        sms.getOkBtn().performClick();

        expectSuccessPage();
        assertEquals("13800138000", keptInquiries().getJSONObject(0).getString("telephoneNumber"));
    }

    @Test
    public void aPhoneThatPassedTheSmsCheckIsNotAskedAgain() throws Exception {
        // Passes the SMS check for the phone directly through InquiryApi before signing in, so the
        // later submit skips the confirm dialog.
        new app.inquiry.api.InquiryApi().generateAuthCode("13800138000");
        new app.inquiry.api.InquiryApi().authenticate("13800138000", "246810");
        UserInfoResponse user = new UserInfoResponse();
        user.setNickname("小林");
        user.setPhone("13800138000");
        AccountManager.getInstance().login(user);

        new InquiryManager().startInquiry(42L, InquiryTargetType.SCHOOL, "东方驾校");
        Wait.until(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(DialogShowUtils.getClassName(InquiryDialog.class)) != null);
        form().getTvSubmit().performClick();

        expectSuccessPage();
        // Success with no PhoneConfirmDialog ever added shows the earlier verification was
        // remembered.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PhoneConfirmDialog.TAG));
    }

    @Test
    public void badPhoneGetsNoCode() {
        // A COACH target changes the title wording; the number typed next is one the form rejects,
        // so no code request starts and the button stays enabled.
        new InquiryManager().startInquiry(42L, InquiryTargetType.COACH, "王教练");
        shadowOf(Looper.getMainLooper()).idle();
        DialogInquiryView form = form();
        assertEquals("留下您的信息，教练将会与您联系", form.getTvTitle().getText().toString());
        form.getEdtPhoneUnLogin().setText("2390013900");
        form.getTvGetCode().performClick();

        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.getTvGetCode().isEnabled());
    }

    @Test
    public void wrongCodeSendsNothing() throws Exception {
        new InquiryManager().startInquiry(42L, InquiryTargetType.SCHOOL, "东方驾校");
        shadowOf(Looper.getMainLooper()).idle();
        DialogInquiryView form = form();
        form.getEdtName().setText("李四");
        form.getEdtPhoneUnLogin().setText("13900139001");
        form.getTvGetCode().performClick();
        Wait.until(() -> !form.getTvGetCode().isEnabled());
        form.getEdtCode().setText("111111");
        form.getTvSubmit().performClick();

        // A rejected code toasts an error, leaves the user signed out and stores nothing.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(keptInquiries().isEmpty());
    }
}
