package inquiry;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.inquiry.ui.VerifyCodeDialog;
import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.apply.activity.AdviserActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyRecommendView;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryBActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.view.SmsVerifyDialog;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import com.quarador.jiakao.android.R;
import city.CityManager;
import com.quarador.jiakao.android.main.activity.MainActivity;
import testsupport.Wait;

/** 报名's 帮我选驾校: requirements, form and offers; then the entry opens the inquiry under way, which cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class InquiryFlowTest {
    private MainActivity main;

    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.NONE);
        app.apply.SelectModelHolder.INSTANCE.setSelectModel(data.DataUtils.createSelectModel());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        testsupport.FirstStart.skip();
    }

    @After
    public void tearDown() {
        StubBackend.reset();
        if (AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().logout();
        }
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.NONE);
    }

    /** Taps the shown view with the text, as a finger reaches its clickable parent. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        T page = startNext(type);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** Submits the form with a phone, which signed out asks for the code sent to it. */
    private static SmsVerifyDialog submitForCode(InquiryActivity form) throws Exception {
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13900139000");
        form.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SmsVerifyDialog sms = (SmsVerifyDialog) ((VerifyCodeDialog) form.getSupportFragmentManager()
                .findFragmentByTag(VerifyCodeDialog.TAG)).getDialog();
        sms.getResendInput().performClick();
        Wait.until(() -> !sms.getResendInput().isEnabled());
        return sms;
    }

    /** The 没找到合适的驾校？让顾问帮你选 row of the 报名 list that holds the entry. */
    private static View helpFindRow(View entry) {
        while (!(entry instanceof ListView)) {
            entry = (View) entry.getParent();
        }
        ListView list = (ListView) entry;
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        int row = adapter.getHeadersCount();
        while (((BaseListModel) adapter.getItem(row)).getType() != 11) {
            row++;
        }
        return adapter.getView(row, null, list);
    }

    @Test
    public void theInquirySentShowsItsOffersAndIsThenUnderWayUntilCancelled() throws Exception {
        tap(main.getWindow().getDecorView(), "报名");
        Wait.until(() -> find(main.getWindow().getDecorView(), ApplyRecommendView.class) != null
                && find(main.getWindow().getDecorView(), ApplyRecommendView.class).getAskPrice().hasOnClickListeners());
        ApplyRecommendView entry = find(main.getWindow().getDecorView(), ApplyRecommendView.class);
        assertEquals("帮我选驾校", entry.getAskPriceText().getText().toString());
        entry.getAskPrice().performClick();

        InquiryBActivity labels = next(InquiryBActivity.class);
        labels.findViewById(R.id.tv_next).performClick();
        InquiryActivity form = next(InquiryActivity.class);
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        SmsVerifyDialog sms = submitForCode(form);
        sms.getCodeInput().setText("111111");
        sms.getOkBtn().performClick();
        Wait.until(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
        sms.getCodeInput().setText("246810");
        sms.getOkBtn().performClick();

        Activity offers = next(InquirySuccessActivity.class);
        assertTrue(form.isFinishing());
        Wait.until(() -> texts(offers.getWindow().getDecorView()).contains("咨询请求已发给驾校"));
        assertEquals("报名咨询中", entry.getAskPriceText().getText().toString());

        entry.getAskPrice().performClick();
        AdviserActivity underWay = next(AdviserActivity.class);
        Wait.until(() -> texts(underWay.getWindow().getDecorView()).contains("您的顾问：王顾问\n顾问电话：400-800-1234"));
        tap(underWay.getWindow().getDecorView(), "取消需求");
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) underWay.findViewById(R.id.reason2)).setChecked(true);
        underWay.findViewById(R.id.submit).performClick();
        Wait.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(underWay.isFinishing());
        assertEquals("帮我选驾校", entry.getAskPriceText().getText().toString());

        helpFindRow(entry).performClick();
        next(InquiryBActivity.class);
    }

    /** Signed in through the code, a status answer with no data still lets the inquiry go out. */
    @Test
    public void anEmptyStatusAnswerAfterTheSignInStillSendsTheInquiry() throws Exception {
        LocationModel before = CityManager.getInstance().getCurrentCity();
        LocationModel urumqi = new LocationModel();
        urumqi.setCityName("乌鲁木齐市");
        urumqi.setCityCode("650100");
        CityManager.getInstance().setCurrentCity(urumqi);
        try {
            InquiryActivity.launch(main);
            InquiryActivity form = next(InquiryActivity.class);
            ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
            SmsVerifyDialog sms = submitForCode(form);
            sms.getCodeInput().setText("246810");
            sms.getOkBtn().performClick();
            next(InquirySuccessActivity.class);
        } finally {
            CityManager.getInstance().setCurrentCity(before);
        }
    }
}
