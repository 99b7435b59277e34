/*
 * Drives each type of lead dialog against the stub backend. Every test opens a ClueDialogFragment
 * for a car id, fills its fields and submits. It then waits for the result, which is a refusal
 * toast or the next dialog: the bargain dialog for an unverified phone, or the recommended-car
 * dialog. The test then inspects the leads the backend kept. Field ids and expected texts come
 * from the shown layouts and the stub backend's data.
 */
package usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.StubBackend;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.BargainDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.ClueDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.RecommendCarDialog;
import testsupport.Wait;

/** Lead dialog: the form of each type, the SMS code where the car's source asks for one, then the next dialog. */
@RunWith(RobolectricTestRunner.class)
public class ClueDialogTest {
    private String backend;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        StubBackend.reset();
        activity = UsedCarHost.activity();
    }

    /**
     * Idling after show() lets the fragment transaction commit and the view be created; without
     * it, the lookup by class would find nothing.
     */
    private View open(int type, String carId) throws Exception {
        ClueDialogFragment.newInstance(type, UsedCarHost.car(carId)).show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return UsedCarHost.shown(activity, ClueDialogFragment.class).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aBargainLeadIsKeptAndAnUnverifiedPhoneGoesOnToBargaining() throws Exception {
        // Car 2001 does not ask for an SMS code, so this bargain form goes straight to the
        // backend.
        View form = open(ClueDialogFragment.TYPE_BARGAIN, "2001");
        assertTrue(UsedCarHost.texts(form).containsAll(java.util.Arrays.asList("我们帮您联系车主议价", "6.8万", "参考估值:  6.12-7.14万")));
        type(form, R.id.et_name, "王先生");
        type(form, R.id.et_phone, "13912345678");
        // The expected price is typed in 万; the lead carries it in yuan, so 6 becomes 60000.
        type(form, R.id.et_bargain_expected_price, "6");
        form.findViewById(R.id.btn_submit).performClick();

        // An unverified phone leads on to the bargain dialog, which shows that phone.
        Wait.until(() -> UsedCarHost.shown(activity, BargainDialogFragment.class) != null);
        assertTrue(UsedCarHost.texts(UsedCarHost.shown(activity, BargainDialogFragment.class).getView()).contains("13912345678"));
        JSONObject lead = UsedCarHost.keptLeads(backend).getJSONObject(0);
        assertEquals("王先生", lead.getString("userName"));
        assertEquals("13912345678", lead.getString("userPhone"));
        assertEquals("2001", lead.getString("productId"));
        assertEquals("101", lead.getString("submitPoint"));
        assertEquals("60000", lead.getString("expectedPrice"));

        View bargain = UsedCarHost.shown(activity, BargainDialogFragment.class).getView();
        bargain.findViewById(R.id.tv_verification_code).performClick();
        // The code request finishes in the background; the button text changes once it has been
        // sent.
        Wait.until(() -> UsedCarHost.texts(bargain).contains("已发送"));
        // "246810" is the code the stub backend accepts; "135791" in the next test is refused.
        type(bargain, R.id.et_verification_code, "246810");
        bargain.findViewById(R.id.btn_submit).performClick();
        // A verified bargain ends in the recommended-car dialog.
        Wait.until(() -> UsedCarHost.shown(activity, RecommendCarDialog.class) != null);
        assertEquals("砍价已提交，车主将尽快与您联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCarWhoseSourceAsksForTheSmsCodeIsBookedAfterTheCodeAndRecommendsCars() throws Exception {
        // Car 2002's source asks for the SMS code, so the name field is hidden and the code field
        // is shown.
        View form = open(ClueDialogFragment.TYPE_APPOINTMENT, "2002");
        assertEquals(View.GONE, form.findViewById(R.id.et_name).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.fl_verification_code).getVisibility());
        type(form, R.id.et_phone, "13912345679");
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting without a code is refused at once on the main thread, so no wait is needed
        // before reading the toast.
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_verification_code).performClick();
        // The countdown appears once the code request has gone through.
        Wait.until(() -> form.findViewById(R.id.tv_count_down).getVisibility() == View.VISIBLE);
        type(form, R.id.et_verification_code, "135791");
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "线索提交失败!".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must keep no lead.
        assertTrue(UsedCarHost.keptLeads(backend).isEmpty());

        type(form, R.id.et_verification_code, "246810");
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> UsedCarHost.shown(activity, RecommendCarDialog.class) != null
                && UsedCarHost.texts(UsedCarHost.shown(activity, RecommendCarDialog.class).getView()).contains("丰田卡罗拉 2015款 1.6L CVT GL"));
        JSONObject lead = UsedCarHost.keptLeads(backend).getJSONObject(0);
        // With the name field hidden, the lead carries a default user name.
        assertEquals("购车用户", lead.getString("userName"));
        assertEquals("104", lead.getString("submitPoint"));
        // The appointment date is today's date in yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), lead.getString("appointmentDate"));
    }

    @Test
    public void anEmptyOrWrongPhoneIsRefused() throws Exception {
        // A price-drop form for car 2001 checks how the phone is validated before anything is
        // sent.
        View form = open(ClueDialogFragment.TYPE_PRICE_DROP, "2001");
        type(form, R.id.et_name, "王先生");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 fail the phone check, and the toast changes from the
        // empty-phone message.
        type(form, R.id.et_phone, "2391234567");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        // The sleep and the idle give any background submission time to land before the test
        // checks that none was kept.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UsedCarHost.keptLeads(backend).isEmpty());
        assertTrue(UsedCarHost.shown(activity, ClueDialogFragment.class) != null);
    }

    @Test
    public void theBargainDetailsFormShowsTheBidsAfterTheLeadAndItsConfirmChecksThePhone() throws Exception {
        // In the phone-detail form, the bid history stays hidden until a lead has been kept.
        View form = open(ClueDialogFragment.TYPE_PHONE_DETAIL, "2001");
        assertEquals(View.GONE, form.findViewById(R.id.ll_history_bargin).getVisibility());
        type(form, R.id.et_name, "王先生");
        type(form, R.id.et_phone, "13912345678");
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> form.findViewById(R.id.ll_history_bargin).getVisibility() == View.VISIBLE);
        // After the lead is kept, the same button reads as a confirm and the phone field is
        // hidden.
        assertEquals("确定", ((android.widget.Button) form.findViewById(R.id.btn_submit)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.et_phone).getVisibility());
        assertEquals("101", UsedCarHost.keptLeads(backend).getJSONObject(0).getString("submitPoint"));

        // Confirming opens the bargain dialog without sending a second lead, so the count stays at
        // 1.
        form.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> UsedCarHost.shown(activity, BargainDialogFragment.class) != null);
        assertEquals(1, UsedCarHost.keptLeads(backend).size());
    }

    @Test
    public void theLowestPriceInquiryShowsHowManyHaveAsked() throws Exception {
        View form = open(ClueDialogFragment.TYPE_BEST_PRICE_INQUIRY, "2001");
        // The count of users who asked is loaded in the background, so the test waits for it
        // before checking the fixed texts around it.
        Wait.until(() -> UsedCarHost.texts(form).contains("1286"));
        assertTrue(UsedCarHost.texts(form).containsAll(java.util.Arrays.asList("本车可议价", "已有 ", " 个用户通过此功能询到底价", "立即询价")));
    }
}
