/*
 * A Robolectric test of AskPriceCancelReasonExitDialog shown over a bare host activity. It taps
 * the submit button before and after choosing a reason and checks the toast, whether the dialog
 * stays open and whether the listener's onSubmit ran. It then reads back from StubBackend what the
 * dialog sent. The backend is reset before and after each test, so the record of sent reasons
 * starts empty.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceCancelReasonExitDialog;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

import backend.StubBackend;
import testsupport.Wait;

/** The ask-price exit survey: a reason must be chosen before it is sent; the one chosen reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AskPriceExitSurveyTest {
    private ActivityController<Activity> host;

    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        StubBackend.reset();
    }

    /**
     * Fetches the cancel reasons StubBackend has recorded and returns the reply's data array. The
     * \A delimiter matches only at the start of input, so next() returns the whole reply as one
     * string.
     */
    private static JSONArray sentReasons() throws Exception {
        try (InputStream in = new URL(System.getProperty("jiakao.backend.url") + "/api/open/v3/order/cancel-reasons.htm").openStream()) {
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("data");
        }
    }

    @Test
    public void submittingNeedsAChosenReasonWhichIsThenSent() throws Exception {
        OrderCancelReasonInfoRsp reasons = new OrderCancelReasonInfoRsp();
        reasons.setTitle("为什么不询价了？");
        reasons.setReasonList(Arrays.asList("价格太高", "还没想好", "不想留电话"));
        // A one-element array, because the anonymous listener can capture only effectively final
        // locals yet must still flip the flag.
        final boolean[] submitted = {false};
        // The 101 passed here is what the server later receives as seriesId.
        AskPriceCancelReasonExitDialog dialog = new AskPriceCancelReasonExitDialog(host.get(), 101, 0, reasons);
        dialog.setListener(new AskPriceCancelReasonExitDialog.Listener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onSubmit() {
                submitted[0] = true;
            }

            @Override
            public void onOnGoing() {
            }
        });
        dialog.show();
        // Runs the main looper's pending work so the dialog's layout and any posted setup finish
        // before views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View window = dialog.getWindow().getDecorView();

        // With no reason chosen, submitting only shows a toast and leaves the dialog open.
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "提交并退出"));
        assertEquals("请先选一项", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "还没想好"));
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "提交并退出"));
        assertFalse(dialog.isShowing());
        assertTrue(submitted[0]);
        // Sending is asynchronous, so the test polls until exactly one reason is recorded. The
        // reset in setUp is what makes one the right count.
        Wait.until(() -> sentReasons().size() == 1);
        assertEquals("还没想好", sentReasons().getJSONObject(0).getString("reason"));
        assertEquals("101", sentReasons().getJSONObject(0).getString("seriesId"));
    }
}
