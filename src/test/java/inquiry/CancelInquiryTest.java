/*
 * Hosts CancelInquiryFragment in a bare FragmentActivity and checks its submit path against
 * StubBackend. setUp starts the stub, applies the application config and marks an inquiry as
 * running in the InquiryStatusManager singleton. Only then is the fragment added, so it sees a
 * running inquiry. A checked reason or typed words lets the cancel go through: the fragment toasts
 * success, sets CANCEL, returns RESULT_OK and finishes. With neither, a toast asks for a reason
 * and the status is left alone. noInquiryAgain resets the stub and writes a default status back,
 * because the singleton outlives each test.
 */
package inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.inquiry.ui.CancelInquiryFragment;
import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** 取消需求: a running inquiry is cancelled with a reason; without one nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class CancelInquiryTest {
    private FragmentActivity page;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        InquiryStatusData data = new InquiryStatusData();
        // Status 1 is the running state that the last test expects to read back unchanged as
        // PRICING.
        data.setStatus(1);
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.parseByInquiryStatusData(data));
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found by id as soon
        // as setUp returns.
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CancelInquiryFragment(), "cancel").commitNow();
    }

    @After
    public void noInquiryAgain() {
        StubBackend.reset();
        InquiryStatusData data = new InquiryStatusData();
        // A fresh InquiryStatusData with no status set is parsed back into the singleton, clearing
        // the state the tests changed.
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.parseByInquiryStatusData(data));
    }

    @Test
    public void aReasonCancelsTheInquiry() throws Exception {
        ((RadioButton) page.findViewById(R.id.reason2)).setChecked(true);
        page.findViewById(R.id.submit).performClick();

        // The cancel finishes asynchronously, so the test waits for the success toast before it
        // checks the status, the result code and finishing.
        Wait.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(InquiryStatus.CANCEL, InquiryStatusManager.getInstance().getStatus());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void ownWordsAloneAreEnough() throws Exception {
        ((EditText) page.findViewById(R.id.message)).setText("换城市了");
        // No radio button is checked here, so the typed message alone has to pass the reason
        // check.
        page.findViewById(R.id.submit).performClick();

        Wait.until(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutAReasonNothingIsSent() {
        page.findViewById(R.id.submit).performClick();
        // Idling drains posted work so the toast shown by the click is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请选择您取消需求的原因", ShadowToast.getTextOfLatestToast());
        assertEquals(InquiryStatus.PRICING, InquiryStatusManager.getInstance().getStatus());
        assertFalse(page.isFinishing());
    }
}
