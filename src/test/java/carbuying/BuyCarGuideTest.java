package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideActivity;
import com.solvino.qichebaojia.lib.app.buycarguide.BuyCarGuideModel;
import com.solvino.qichebaojia.lib.app.buycarguide.InquiryPriceDialog;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.app.common.car.OwnerPriceListActivity;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;
import com.solvino.qichebaojia.lib.app.configuration.HighlightConfigurationActivity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.app.configuration.widget.CompositeCompareLineItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import testsupport.Wait;
import util.LocationConverter;

/** The five-step buy-car guide: budget quiz, series, car models, dealer quotes with an inquiry, costs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BuyCarGuideTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private LocationModel cityBefore;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        StubBackend.reset();
        forgetGuide();
        cityBefore = CityManager.getInstance().getCurrentCity();
        CityManager.getInstance().setCurrentCity(LocationConverter.getDefaultCity());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        StubBackend.reset();
        forgetGuide();
        if (cityBefore != null) {
            CityManager.getInstance().setCurrentCity(cityBefore);
        }
    }

    /** The guide keeps where the user stands in one object and its prefs; a test starts with neither. */
    private static void forgetGuide() throws Exception {
        Field instance = BuyCarGuideModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String prefs : new String[]{"mcbd_buy_car_guide", "mcbd_user_dna_info"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    private BuyCarGuideActivity openGuide() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        started.add(host);
        BuyCarGuideActivity.launch(host.get());
        Intent intent = CarBuyingScreens.nextStarted();
        return CarBuyingScreens.start(BuyCarGuideActivity.class, intent, started);
    }

    private static JSONArray kept(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("jiakao.backend.url") + path).openStream()) {
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("data");
        }
    }

    /** The step fragment's own view: each step's list is looked up in its page only. */
    private static View page(BuyCarGuideActivity guide, int step) {
        Fragment fragment = guide.getFragmentList().get(step);
        return fragment.getView();
    }

    @Test
    public void aNewUserGoesThroughTheFiveStepsToTheCostsOfTheCarAskedAbout() throws Exception {
        BuyCarGuideActivity guide = openGuide();
        View window = guide.getWindow().getDecorView();

        // Step one: the three questions, then the answers.
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "男"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "10-15万"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "90后"));
        assertNotNull(CarBuyingScreens.waitForText(window, "10-15万"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "查看推荐车型"));
        Wait.until(() -> kept("/api/open/v3/car-purchase-strategy/user-info.htm").size() == 1);
        assertEquals("10", kept("/api/open/v3/car-purchase-strategy/user-info.htm").getJSONObject(0).getString("minPrice"));

        // Step two: the series within the budget; one is chosen and confirmed.
        View two = page(guide, 1);
        CarBuyingScreens.waitForText(two, "为您推荐以下4款车");
        View row = (View) CarBuyingScreens.waitForText(two, "速腾").getParent().getParent().getParent();
        CarBuyingScreens.tap(row.findViewById(R.id.iv_buy_car_guide_two_serial_item_select));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(two, "确定意向车型（1）"));
        CarBuyingScreens.waitForText(two, "确定将以下1款车添加为意向车型吗？");
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(two, "确认"));

        // Step three: the series' recommended car model, selected by its picture.
        View three = page(guide, 2);
        CarBuyingScreens.waitForText(three, "2024款 豪华版");
        CarBuyingScreens.tap(three.findViewById(R.id.iv_buy_car_guide_step_three_item_image));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(three, "确定意向车型（1）"));

        // Step four: the dealer's lowest price; the inquiry refuses an empty phone, then is sent.
        View four = page(guide, 3);
        CarBuyingScreens.waitForText(four, "速腾4S店");
        CarBuyingScreens.tap(four.findViewById(R.id.iv_buy_car_guide_step_four_item_check));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(four, "锁定最低报价（1）"));
        DialogFragment inquiry = (DialogFragment) guide.getFragmentList().get(3).getChildFragmentManager().findFragmentByTag("inquiry_price");
        View dialog = inquiry.getDialog().getWindow().getDecorView();
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(dialog, "提交"));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_buy_car_guide_inquiry_phone)).setText("13800138000");
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(dialog, "提交"));
        Wait.until(() -> kept("/api/open/v3/order/inquiries.htm").size() == 1);
        assertEquals("1022", kept("/api/open/v3/order/inquiries.htm").getJSONObject(0).getString("carIds"));

        // Step five: the local lowest price 15.19万 with the necessary costs, outright and on a loan.
        View five = page(guide, 4);
        CarBuyingScreens.waitForText(five, "本地最低报价：15.19 万");
        assertNotNull(CarBuyingScreens.shownText(five, "16.72 万"));
        assertNotNull(CarBuyingScreens.shownText(five, "6.09 万"));
    }

    /** The inquiry open while its page is recreated closes, as its cars and its next step are gone. */
    @Test
    public void aRecreatedInquiryClosesInsteadOfCrashing() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(host);
        new InquiryPriceDialog(new ArrayList<>(), new ArrayList<>(), EntrancePage.Second.WBGCF, null)
                .show(host.get().getSupportFragmentManager(), "inquiry_price");
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("inquiry_price"));
    }

    @Test
    public void theGuideReopensAtTheFurthestStepWithTheAnswersKept() throws Exception {
        BuyCarGuideActivity guide = openGuide();
        View window = guide.getWindow().getDecorView();
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "女"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "15-20万"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "80后"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "查看推荐车型"));
        CarBuyingScreens.waitForText(page(guide, 1), "为您推荐以下1款车");
        started.get(started.size() - 1).pause().stop().destroy();

        BuyCarGuideActivity again = openGuide();
        View two = page(again, 1);
        CarBuyingScreens.waitForText(two, "女车主");
        assertTrue(CarBuyingScreens.shownText(two, "15-20万") != null);
        assertNotNull(CarBuyingScreens.waitForText(two, "凯美瑞"));
    }

    @Test
    public void goingBackToStepOneAndOnKeepsTheFurthestStepForTheNextVisit() throws Exception {
        BuyCarGuideModel.get().setMaxStep(2);
        BuyCarGuideActivity guide = openGuide();
        View window = guide.getWindow().getDecorView();
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "1定预算"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "男"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "10-15万"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "90后"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "查看推荐车型"));
        started.get(started.size() - 1).pause().stop().destroy();

        View again = openGuide().getWindow().getDecorView();
        assertTrue(again.findViewById(R.id.tv_buy_car_guide_step_3).isEnabled());
        assertTrue(again.findViewById(R.id.tv_buy_car_guide_step_3).isSelected());
    }

    @Test
    public void stepThreeComparesItsCarModelsPairByPair() throws Exception {
        BuyCarGuideModel.get().setMaxStep(2);
        BuyCarGuideModel.get().setSeriesIdInTwo(Arrays.asList(102L, 201L));
        BuyCarGuideActivity guide = openGuide();
        View three = page(guide, 2);
        CarBuyingScreens.waitForText(three, "卡罗拉");
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(three, "车型对比"));

        ConfigurationActivity compare = CarBuyingScreens.start(ConfigurationActivity.class, CarBuyingScreens.nextStarted(), started);
        final View screen = compare.getWindow().getDecorView();
        CarBuyingScreens.waitForText(screen, "速腾 2024款 豪华版");
        assertNotNull(CarBuyingScreens.waitForText(screen, "卡罗拉 2024款 豪华版"));
        // The pair's four items, each a paired bar, then the series recommended for the pair.
        final android.view.ViewGroup content = (android.view.ViewGroup) screen.findViewById(R.id.v_composite_compare_content);
        Wait.until(() -> ((android.view.ViewGroup) content.getChildAt(0)).getChildCount() == 4);
        assertTrue(((android.view.ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof CompositeCompareLineItem);
        assertNotNull(CarBuyingScreens.waitForText(screen, "思域  4.4分"));
    }

    /** Step three with the series chosen in step two: 速腾 (102), then 卡罗拉 (201) where asked. */
    private View stepThree(Long... series) throws Exception {
        BuyCarGuideModel.get().setMaxStep(2);
        BuyCarGuideModel.get().setSeriesIdInTwo(Arrays.asList(series));
        View three = page(openGuide(), 2);
        CarBuyingScreens.waitForText(three, "速腾");
        return three;
    }

    @Test
    public void aModelsOwnerPricesAreAsManyAsItsCount() throws Exception {
        View three = stepThree(102L);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(three, "6条车主价格"));
        View screen = CarBuyingScreens.start(OwnerPriceListActivity.class, CarBuyingScreens.nextStarted(), started).getWindow().getDecorView();
        CarBuyingScreens.waitForText(screen, "6位车主提供");
        ListView list = (ListView) screen.findViewById(R.id.lv_owner_price_list_list);
        Wait.until(() -> {
            int prices = 0;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                prices += list.getAdapter().getItem(i) instanceof OwnerPriceEntity ? 1 : 0;
            }
            return prices == 6;
        });
        assertNotNull(CarBuyingScreens.shownText(screen, "2024款 豪华版"));
    }

    @Test
    public void theOverviewComparesTheSeriesModelsAndEachRowShowsItsSeriesHighlights() throws Exception {
        View three = stepThree(102L, 201L);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(three, "参数概述"));
        View overview = CarBuyingScreens.start(ConfigurationActivity.class, CarBuyingScreens.nextStarted(), started).getWindow().getDecorView();
        CarBuyingScreens.waitForText(overview, "速腾 共3款车型");
        assertNotNull(CarBuyingScreens.waitForText(overview, "速腾 2024款 舒适版"));
        android.view.ViewGroup content = (android.view.ViewGroup) overview.findViewById(R.id.v_composite_compare_content);
        Wait.until(() -> ((android.view.ViewGroup) content.getChildAt(0)).getChildCount() == 4);

        CarBuyingScreens.waitForText(three, "卡罗拉");
        ArrayList<View> rows = new ArrayList<>();
        three.findViewsWithText(rows, "车系配置精选", View.FIND_VIEWS_WITH_TEXT);
        String[][] expected = {{"速腾 亮点配置", "全景天窗"}, {"卡罗拉 亮点配置", "无线手机充电"}};
        for (int i = 0; i < 2; i++) {
            CarBuyingScreens.tap(rows.get(i));
            View page = CarBuyingScreens.start(HighlightConfigurationActivity.class, CarBuyingScreens.nextStarted(), started).getWindow().getDecorView();
            CarBuyingScreens.waitForText(page, expected[i][0]);
            String shown = ((TextView) page.findViewById(R.id.tv_car_info_content)).getText().toString();
            assertTrue(shown, shown.contains(expected[i][1]));
        }
    }

    @Test
    public void theHighlightsOfASeriesWithNoDataKeepTheTitle() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        started.add(host);
        HighlightConfigurationActivity.launch(host.get(), 999L);
        HighlightConfigurationActivity page = CarBuyingScreens.start(HighlightConfigurationActivity.class, CarBuyingScreens.nextStarted(), started);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("亮点配置", ((TextView) page.findViewById(R.id.tv_car_info_title)).getText().toString());
    }
}
