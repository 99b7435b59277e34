/*
 * Checks the recommended-car dialog against the stub backend. Each test shows a dialog built from
 * a car's price or from a range and waits for its list to load. It then checks the row count and
 * texts, a one-tap inquiry using the saved user info, and the "more" row that opens the list page.
 * A stopped backend must lead to a retry prompt that loads the list once the backend is back.
 */
package usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.StubBackend;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.RecommendCarDialog;
import cn.callalin.drunkremind.android.utils.ClueUtils;
import testsupport.Wait;

/** Recommended used cars: cars near a price, at most 10, a one-tap inquiry and the list page for more. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCarDialogTest {
    private String backend;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        StubBackend.reset();
        activity = UsedCarHost.activity();
    }

    /**
     * Idles after show() so the dialog's view exists before the list is fetched from it.
     */
    private RecyclerView open(RecommendCarDialog dialog) {
        dialog.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.rv_car_list);
        return list;
    }

    @Test
    public void carsNearTheCarsPriceAreOfferedForAOneTapInquiryAndMore() throws Exception {
        // Saved before the dialog opens, so the one-tap inquiry can send a lead without a form.
        ClueUtils.saveUserInfo(activity, "王先生", "13912345678");
        RecommendCarDialog dialog = RecommendCarDialog.newInstanceByCar(UsedCarHost.car("2001"), RecommendCarDialog.FROM_TYPE_CAR);
        RecyclerView list = open(dialog);
        // Waits until more than one row is present, which means the cars have loaded.
        Wait.until(() -> list.getAdapter().getItemCount() > 1);
        // 68000 yuan, 20000 either side, in any city: four cars and the "more" row.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(UsedCarHost.texts(dialog.getView()).containsAll(Arrays.asList("更多推荐二手车", "福特福克斯 2016款 1.6L 自动风尚型", "4.90万")));

        // Taps the first inquiry button; the lead is sent at once with quickSubmit set.
        UsedCarHost.withText(list, "询底价").performClick();
        Wait.until(() -> "询价成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject lead = UsedCarHost.keptLeads(backend).getJSONObject(0);
        assertEquals("2001", lead.getString("productId"));
        assertEquals("王先生", lead.getString("userName"));
        assertEquals("108", lead.getString("submitPoint"));
        assertEquals("true", lead.getString("quickSubmit"));

        // Scrolls to the fifth row, the "more" row, so it is bound and can be found by its text.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        UsedCarHost.withText(list, "查看更多").performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5Activity.class.getName(), more.getComponent().getClassName());
        String url = ((HtmlExtra) more.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getUrl();
        // The range of 48000 to 88000 yuan is expected in the URL as whole 万 values, 5 and 9.
        assertTrue(url, url.endsWith("&minPrice=5&maxPrice=9"));
    }

    @Test
    public void anOpenRangeShowsTenCarsAtMost() throws Exception {
        // An unbounded range leaves only the dialog's own cap on how many cars are shown.
        RecyclerView list = open(RecommendCarDialog.newInstanceByRange(new Range(Integer.MIN_VALUE, Integer.MAX_VALUE), null,
                RecommendCarDialog.FROM_TYPE_RANGE));
        Wait.until(() -> list.getAdapter().getItemCount() > 1);
        // Ten cars plus the "more" row give 11.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        RecommendCarDialog dialog = RecommendCarDialog.newInstanceByCar(UsedCarHost.car("2001"), RecommendCarDialog.FROM_TYPE_CAR);
        // The backend is stopped before the dialog opens, so the first load fails.
        StubBackend.stop();
        RecyclerView list = open(dialog);
        Wait.until(() -> UsedCarHost.withText(dialog.getView(), "网络不给力，点击重试") != null);
        // The list stays hidden while the retry prompt shows.
        assertEquals(View.GONE, list.getVisibility());

        StubBackend.start();
        // After the backend restarts, tapping the prompt reloads the list to the same five rows as
        // a normal load.
        UsedCarHost.withText(dialog.getView(), "网络不给力，点击重试").performClick();
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 5);
    }
}
