package usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.StubBackend;
import cn.callalin.android.core.webview.HtmlFragment;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.RecommendCarDialog;
import cn.callalin.drunkremind.android.lib.homepage.IntegrationBannerViewBinder;
import cn.callalin.drunkremind.android.lib.homepage.SellCarFragment;
import cn.callalin.drunkremind.android.lib.model.entity.HomePageIntegrationBannerItem;
import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import testsupport.Wait;

/** Sell car and the home banner. */
@RunWith(RobolectricTestRunner.class)
public class SellCarAndBannerTest {
    @Before
    public void setUp() {
        // StubBackend.start starts the server only on its first call. Every call sets the system
        // property that points the API hosts at the server, so each test's requests reach it.
        StubBackend.start();
    }

    @Test
    public void theSellCarPageShowsTheSellFormWebPage() {
        SellCarFragment page = new SellCarFragment();
        FragmentActivity activity = UsedCarHost.show(page);
        assertEquals("我要卖车", activity.getTitle().toString());
        HtmlFragment web = (HtmlFragment) page.getChildFragmentManager().findFragmentById(R.id.layout_sell_container);
        // Robolectric's shadow WebView records the URL last passed to loadUrl; nothing is fetched.
        String url = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        // Passing the URL as the message shows what was actually loaded when the check fails.
        assertTrue(url, url.contains("/ershouche-wanna-sell/?shareProduct=ershouche"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.progress_sale).getVisibility());
    }

    @Test
    public void withoutAnAdTheBannerOffersThePriceRangesCars() throws Exception {
        FragmentActivity activity = UsedCarHost.activity();
        RecyclerView home = new RecyclerView(activity);
        home.setLayoutManager(new LinearLayoutManager(activity));
        // The label expected below, 8-15万, is these bounds 80000 and 150000 counted in 万, that is
        // ten thousands.
        MultiTypeAdapter adapter = new MultiTypeAdapter(new Items(Arrays.asList(new HomePageIntegrationBannerItem(80000, 150000))));
        adapter.register(HomePageIntegrationBannerItem.class, new IntegrationBannerViewBinder(activity, "430100"));
        home.setAdapter(adapter);
        activity.setContentView(home);
        shadowOf(Looper.getMainLooper()).idle();

        AutoScrollViewPager pager = (AutoScrollViewPager) home.findViewById(R.id.pager_integration_banner);
        Wait.until(() -> pager.isShown() && pager.getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.sdk_banner).getVisibility());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View rangePage = UsedCarHost.withText(pager, "8-15万");
        // Climbs from the label's TextView up to the pager's direct child, so the click goes to
        // the whole page rather than to the text inside it.
        while (rangePage.getParent() != pager) {
            rangePage = (View) rangePage.getParent();
        }
        rangePage.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // shown gives only a dialog whose Dialog is showing, and null otherwise.
        RecommendCarDialog dialog = UsedCarHost.shown(activity, RecommendCarDialog.class);
        Wait.until(() -> UsedCarHost.texts(dialog.getView()).contains("别克英朗 2017款 15N 自动进取型"));
        assertTrue(UsedCarHost.texts(dialog.getView()).contains("8-15万 精品二手车"));
        assertEquals(2, ((RecyclerView) dialog.getView().findViewById(R.id.rv_car_list)).getAdapter().getItemCount());
    }
}
