/*
 * Checks the car-owner inquiry page end to end against the stub backend. A name and phone are
 * saved first, the page is shown for car 2005, and its header and prefilled form are checked. A
 * new phone is then submitted, and the test waits for the host activity to finish. It then reads
 * the lead the backend kept and the phone now saved on the device.
 */
package usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.StubBackend;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.CarOwnerNewsFragment;
import cn.callalin.drunkremind.android.utils.ClueUtils;
import testsupport.Wait;

/** Car-owner inquiry: the car, a form filled from the last lead, and the lead sent. */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerNewsTest {
    /**
     * Address returned by StubBackend.start(), later passed to UsedCarHost.keptLeads to read the
     * leads the backend received.
     */
    private String backend;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        StubBackend.reset();
    }

    @Test
    public void theOwnerIsAskedWithTheKeptNameAndPhone() throws Exception {
        FragmentActivity host = UsedCarHost.activity();
        // Saved before the fragment is created, so the form can prefill from it.
        ClueUtils.saveUserInfo(host, "王先生", "13912345678");
        CarOwnerNewsFragment page = CarOwnerNewsFragment.newInstance(UsedCarHost.car("2005"));
        FragmentActivity activity = UsedCarHost.show(page);
        View view = page.getView();
        assertTrue(UsedCarHost.texts(view).containsAll(Arrays.asList("别克英朗 2017款 15N 自动进取型", "2017-6  |  3.20万公里", "8.90")));
        assertEquals("王先生", ((EditText) view.findViewById(R.id.et_name)).getText().toString());
        // The test expects no SMS-code row for this car.
        assertEquals(View.GONE, view.findViewById(R.id.rl_input_verification_code).getVisibility());

        ((EditText) view.findViewById(R.id.et_phone)).setText("13912345677");
        // The click starts the submission; its result arrives through the main looper, hence the
        // wait below.
        view.findViewById(R.id.tv_submit).performClick();
        Wait.until(activity::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JSONObject lead = UsedCarHost.keptLeads(backend).getJSONObject(0);
        assertEquals("13912345677", lead.getString("userPhone"));
        assertEquals("2005", lead.getString("productId"));
        // "108" is the submit point this page sends.
        assertEquals("108", lead.getString("submitPoint"));
        // The phone typed in the form replaces the one saved before.
        assertEquals("13912345677", ClueUtils.getUserPhone(activity));
    }
}
