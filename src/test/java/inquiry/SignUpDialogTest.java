/*
 * Drives the price-inquiry sign-up dialog end to end against a local stub backend. Each test opens
 * the form through PriceInquiryLauncher, fills or checks its fields and presses submit. It then
 * reads the latest toast, the fragments left in the activity's manager, the sign-in state and the
 * inquiries the stub kept. setUp fixes a located city and a NONE inquiry status before the host
 * activity is built. tearDown puts the shared singletons back so sign-in, a bound school or a
 * status don't carry into the next test.
 */
package inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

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

import android.content.Intent;

import app.inquiry.api.InquiryApi;
import app.inquiry.data.PriceInquiryLauncher;
import app.inquiry.ui.SignUpConfirmDialogFragment;
import app.inquiry.ui.VerifyCodeDialog;
import backend.StubBackend;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import request.InquiryCreateRequest;
import city.CityManager;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.activity.AdviserActivity;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.SignUpDialogFragment;
import cn.callalin.android.mars.student.refactor.business.apply.view.DialogSignUpBottomView;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.SmsVerifyDialog;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.system.MyApplication;
import testsupport.Wait;

/** The sign-up lead dialog (报名线索): name and phone go to the backend; bad input is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignUpDialogTest {
    /**
     * Plain host whose support fragment manager receives every dialog the launcher shows; it is
     * rebuilt for each test.
     */
    private FragmentActivity activity;
    /**
     * Base URL returned by StubBackend.start(), which keptInquiries prefixes to the list path.
     */
    private String backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        // Clears the stub's stored data so keptInquiries starts empty, which emptyPhoneIsRefused
        // and wrongCodeSendsNothing rely on.
        StubBackend.reset();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // NONE means no inquiry is running, so the launcher shows the form rather than starting
        // the consultation screen as in the PRICING test.
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.NONE);
        // A located city with a street address pre-fills the form's address field, as the first
        // test asserts; withoutALocatedCityThePickUpAddressIsAsked clears it again.
        LocationModel located = new LocationModel();
        located.setCityCode(CityManager.getInstance().getCurrentCityCode());
        located.setCityName(CityManager.getInstance().getCurrentCityName());
        located.setAddress("海淀区中关村大街1号");
        located.setLatitude(39.98);
        located.setLongitude(116.31);
        CityManager.getInstance().setLocatedCity(located);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // AccountManager, CityManager, the app settings and InquiryStatusManager are singletons
        // whose state outlives a single test, so each is reset here; logout runs when a test ended
        // signed in.
        if (AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().logout();
        }
        CityManager.getInstance().setLocatedCity(null);
        // Null school fields and id -1 overwrite the school that
        // aStudentOfABoundSchoolConfirmsFirst saved.
        MyApplication.getInstance().getSetting().saveSchool(null, null, -1, null, null);
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.NONE);
        StubBackend.reset();
    }

    /** Signs 小林 in; the status fetch that sign-in starts is awaited, then the status set. */
    private void signIn(InquiryStatus status) throws Exception {
        UserInfoResponse user = new UserInfoResponse();
        user.setNickname("小林");
        user.setPhone("13800138000");
        // CANCEL works as a sentinel: setUp already left the status at NONE, so without it the
        // wait below would pass before the fetch answered.
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.CANCEL);
        AccountManager.getInstance().login(user);
        Wait.until(() -> InquiryStatusManager.getInstance().getStatus() == InquiryStatus.NONE);
        // Set after the wait so the fetch's answer can't overwrite the status the test asked for.
        InquiryStatusManager.getInstance().setStatus(status);
    }

    private DialogSignUpBottomView openForm() {
        // The launcher commits the dialog fragment; idling the main looper runs that transaction
        // so findFragmentByTag can see it.
        new PriceInquiryLauncher().launch(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is the class-derived name from DialogShowUtils; if the launcher took another
        // path, such as a running inquiry, dialog is null and reading its view fails.
        SignUpDialogFragment dialog = (SignUpDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DialogShowUtils.getClassName(SignUpDialogFragment.class));
        return dialog.view;
    }

    private Fragment find(String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        return manager.findFragmentByTag(tag);
    }

    private JSONArray keptInquiries() throws Exception {
        try (InputStream in = new URL(backend + "/api/open/v3/user-inquiry/list.htm").openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body would make next() throw.
            String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The kept inquiries sit in the data array; the tests read index 0 as the one just
            // sent.
            return JSON.parseObject(body).getJSONArray("data");
        }
    }

    @Test
    public void signedOutUserSendsTheLeadAfterTheSmsCode() throws Exception {
        DialogSignUpBottomView form = openForm();
        // The address comes from the located city set in setUp, and the licence type starts as C1.
        assertEquals("海淀区中关村大街1号", form.getTvAddress().getText().toString());
        assertEquals("C1", form.getTvType().getText().toString());
        form.getEdtName().setText("张三");
        form.getEdtPhone().setText("13900139000");

        // A signed-out user with valid input goes to SMS verification first; after idling, the
        // VerifyCodeDialog is present with the typed phone carried into its username field.
        form.getTvSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VerifyCodeDialog verify = (VerifyCodeDialog) find(VerifyCodeDialog.TAG);
        SmsVerifyDialog sms = (SmsVerifyDialog) verify.getDialog();
        assertEquals("13900139000", sms.getUsernameInput().getText().toString());

        // Requesting a code disables the resend control, so waiting for that ensures the request
        // went out before the code is typed.
        sms.getResendInput().performClick();
        Wait.until(() -> !sms.getResendInput().isEnabled());
        // 246810 is the code the stub accepts; wrongCodeSendsNothing uses 000000 for the failure
        // path.
        sms.getCodeInput().setText("246810");
        sms.getOkBtn().performClick();

        Wait.until(() -> "成功提交线索".equals(ShadowToast.getTextOfLatestToast()));
        // Idling again lets the dialog's dismissal run before the test checks that it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(DialogShowUtils.getClassName(SignUpDialogFragment.class)));
        // Verification also signs the user in, and the first kept inquiry carries the name, phone
        // and licence type from the form.
        assertTrue(AccountManager.getInstance().isLogin());
        JSONObject kept = keptInquiries().getJSONObject(0);
        assertEquals("张三", kept.getString("userCallName"));
        assertEquals("13900139000", kept.getString("telephoneNumber"));
        assertEquals("C1", kept.getString("driveLicenseType"));
    }

    @Test
    public void emptyPhoneIsRefused() throws Exception {
        DialogSignUpBottomView form = openForm();
        form.getEdtName().setText("张三");
        // The phone is left empty while the name is valid, so the phone check's message is the one
        // shown, and neither a verify dialog nor an inquiry results.
        form.getTvSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(find(VerifyCodeDialog.TAG));
        assertTrue(keptInquiries().isEmpty());
    }

    @Test
    public void malformedPhoneIsRefused() throws Exception {
        DialogSignUpBottomView form = openForm();
        form.getEdtName().setText("张三");
        // Seven digits, short of a full mobile number, fail the format check rather than the empty
        // check.
        form.getEdtPhone().setText("1390013");
        form.getTvSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(find(VerifyCodeDialog.TAG));
    }

    @Test
    public void nameIsCheckedBeforeThePhone() {
        DialogSignUpBottomView form = openForm();
        // The phone is valid, so the empty-name message shows the name is checked first; a name
        // containing a digit then fails the name format check.
        form.getEdtPhone().setText("13900139000");
        form.getTvSubmit().performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        form.getEdtName().setText("张3");
        form.getTvSubmit().performClick();
        assertEquals("请输入正确姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALocatedCityThePickUpAddressIsAsked() {
        // With no located city the typed address stays unresolved, so submit asks for the pick-up
        // address even though name and phone are valid.
        CityManager.getInstance().setLocatedCity(null);
        DialogSignUpBottomView form = openForm();
        form.getEdtName().setText("张三");
        form.getEdtPhone().setText("13900139000");
        ((TextView) form.getTvAddress()).setText("中关村");
        form.getTvSubmit().performClick();

        assertEquals("请完善上车地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeSendsNothing() throws Exception {
        DialogSignUpBottomView form = openForm();
        form.getEdtName().setText("张三");
        form.getEdtPhone().setText("13900139000");
        form.getTvSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SmsVerifyDialog sms = (SmsVerifyDialog) ((VerifyCodeDialog) find(VerifyCodeDialog.TAG)).getDialog();
        sms.getResendInput().performClick();
        Wait.until(() -> !sms.getResendInput().isEnabled());
        // The stub rejects this code, so the user stays signed out and nothing is kept.
        sms.getCodeInput().setText("000000");
        sms.getOkBtn().performClick();

        Wait.until(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(keptInquiries().isEmpty());
    }

    @Test
    public void aStudentOfABoundSchoolConfirmsFirst() throws Exception {
        new InquiryApi().generateAuthCode("13800138000");
        new InquiryApi().authenticate("13800138000", "246810");
        signIn(InquiryStatus.NONE);
        // With a school saved in the settings, submit opens a confirmation naming it instead of
        // sending; nothing is kept until its sure button is pressed.
        MyApplication.getInstance().getSetting().saveSchool("东方驾校", "dongfang", 42L, "北京", "110000");
        DialogSignUpBottomView form = openForm();
        // A signed-in user's nickname and phone pre-fill the form.
        assertEquals("小林", form.getEdtName().getText().toString());
        assertEquals("13800138000", form.getEdtPhone().getText().toString());

        form.getTvSubmit().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SignUpConfirmDialogFragment confirm = (SignUpConfirmDialogFragment) find("inquiryConfirmDialogFragment");
        assertEquals("您已绑定东方驾校", ((TextView) confirm.getDialog().findViewById(R.id.common_dialog_title)).getText().toString());
        assertTrue(keptInquiries().isEmpty());

        confirm.getDialog().findViewById(R.id.common_dialog_sure).performClick();

        Wait.until(() -> "成功提交线索".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小林", keptInquiries().getJSONObject(0).getString("userCallName"));
    }

    @Test
    public void aRunningInquiryOpensTheConsultationInsteadOfTheForm() throws Exception {
        // PRICING plus an inquiry created on the stub give the launcher a running inquiry, so it
        // starts AdviserActivity and never shows the form.
        signIn(InquiryStatus.PRICING);
        InquiryCreateRequest inquiry = new InquiryCreateRequest();
        inquiry.setParams(new InquiryPost());
        inquiry.request();

        new PriceInquiryLauncher().launch(activity.getSupportFragmentManager());

        // The start happens asynchronously, so the test peeks until an intent is queued and then
        // consumes it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdviserActivity.class.getName(), next.getComponent().getClassName());
        assertNull(find(DialogShowUtils.getClassName(SignUpDialogFragment.class)));
    }
}
