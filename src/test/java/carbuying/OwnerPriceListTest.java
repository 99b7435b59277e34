/*
 * Drives the owner-price list through Robolectric the way a user reaches it: from the buy-car tab,
 * through the 朗逸 series page, to the list for one model. Assertions read the OwnerPriceEntity
 * items held by the list's adapter. Every activity the tests start goes into the shared started
 * list, so tearDown can shut down whatever is still alive. The current city is saved in setUp and
 * put back afterwards because CityManager is a single shared instance. The tests wait on text or
 * row counts rather than a fixed time.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.car.OwnerPriceDetailActivity;
import com.solvino.qichebaojia.lib.app.common.car.OwnerPriceListActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import testsupport.Wait;
import util.LocationConverter;

/** A model's owner prices in the user's city, with the model's summary; sort, invoice, city and model choices reload them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OwnerPriceListTest {
    /**
     * Every controller that CarBuyingScreens.start builds is added here, so tearDown can pause,
     * stop and destroy the activities each test opened, the series page included.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The city that was current before the test; when it is null, tearDown leaves the city as the
     * test set it.
     */
    private LocationModel cityBefore;

    @Before
    public void setUp() {
        StubBackend.start();
        // The city is saved before it is replaced, so the default city can be forced for the test
        // and undone afterwards.
        cityBefore = CityManager.getInstance().getCurrentCity();
        // Forcing the default city makes the counts below independent of any city an earlier test
        // left; the first test expects this city to show as 北京.
        CityManager.getInstance().setCurrentCity(LocationConverter.getDefaultCity());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Only activities not yet destroyed are driven down, so one that a test already
            // finished and destroyed is left alone.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (cityBefore != null) {
            CityManager.getInstance().setCurrentCity(cityBefore);
        }
    }

    /** From the series page, as the guide's model rows open it, for 朗逸's 2023 1.5L manual model. */
    private OwnerPriceListActivity openOwnerPrices() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "朗逸"));
        SerialDetailActivity page = CarBuyingScreens.start(SerialDetailActivity.class, CarBuyingScreens.nextStarted(), started);
        // The year and name set here match the summary title "2023款 1.5L 手动舒适版" that the first
        // test expects to see.
        CarEntity car = new CarEntity();
        car.setId(10101);
        car.setSerialId(101);
        car.setSerialName("朗逸");
        car.setYear("2023");
        car.setName("1.5L 手动舒适版");
        car.setPrice(99900);
        // launch is called with the series page as the starting activity; the intent it starts is
        // then taken by nextStarted and built into the activity this helper returns.
        OwnerPriceListActivity.launch(page, car);
        return CarBuyingScreens.start(OwnerPriceListActivity.class, CarBuyingScreens.nextStarted(), started);
    }

    /**
     * Copies the adapter's items in order but keeps only OwnerPriceEntity ones, so size and order
     * checks see price rows alone; an empty adapter gives an empty list.
     */
    private static List<OwnerPriceEntity> rows(ListView list) {
        List<OwnerPriceEntity> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OwnerPriceEntity) {
                rows.add((OwnerPriceEntity) item);
            }
        }
        return rows;
    }

    @Test
    public void aModelsPricesShowUnderItsSummaryAndOneOpens() throws Exception {
        OwnerPriceListActivity activity = openOwnerPrices();
        View screen = activity.getWindow().getDecorView();
        // The owner count in the summary appears only once the model's data has loaded, and the
        // checks below assume it has.
        CarBuyingScreens.waitForText(screen, "8位车主提供");
        assertNotNull(CarBuyingScreens.shownText(screen, "2023款 1.5L 手动舒适版"));
        assertNotNull(CarBuyingScreens.shownText(screen, "北京"));
        ListView list = (ListView) screen.findViewById(R.id.lv_owner_price_list_list);
        List<OwnerPriceEntity> rows = rows(list);
        // Six of the model's eight prices are from 北京, bought latest first.
        assertEquals(6, rows.size());
        // Order is checked pairwise: each buy date must be no earlier than the next one, and equal
        // dates pass.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getBuyDate() >= rows.get(i).getBuyDate());
        }

        // The click is at position 1, yet the detail must name rows.get(0)'s owner, so list
        // position 0 is not a price row.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = CarBuyingScreens.nextStarted();
        assertEquals(OwnerPriceDetailActivity.class.getName(), detail.getComponent().getClassName());
        OwnerPriceDetailActivity page = CarBuyingScreens.start(OwnerPriceDetailActivity.class, detail, started);
        TextView info = (TextView) page.findViewById(R.id.tv_owner_price_detail_info);
        // The full detail text is passed as the assertion message, so a failure shows what the
        // page actually said.
        assertTrue(info.getText().toString(), info.getText().toString().startsWith("车主：" + rows.get(0).getNickname()));
    }

    @Test
    public void sortInvoiceCityAndModelChoicesReloadTheList() throws Exception {
        OwnerPriceListActivity activity = openOwnerPrices();
        final View screen = activity.getWindow().getDecorView();
        CarBuyingScreens.waitForText(screen, "8位车主提供");
        final ListView list = (ListView) screen.findViewById(R.id.lv_owner_price_list_list);

        // The sort option is looked up inside the sort layout, so the same text elsewhere on the
        // screen cannot be tapped by mistake.
        CarBuyingScreens.tap(screen.findViewById(R.id.layout_owner_price_list_condition_sort));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(screen.findViewById(R.id.layout_owner_price_list_sort), "价格从低到高"));
        // Choosing an option closes the filter mask at once, before the reload has finished.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_owner_price_list_filter_mask_container).getVisibility());
        // Passes only when the bare prices ascend (equal neighbours allowed) and all six 北京 rows
        // are back, so a half-loaded or still-old list keeps the wait going.
        Wait.until(() -> {
            List<OwnerPriceEntity> rows = rows(list);
            for (int i = 1; i < rows.size(); i++) {
                if (rows.get(i - 1).getBarePrice() > rows.get(i).getBarePrice()) {
                    return false;
                }
            }
            return rows.size() == 6;
        });
        assertEquals("价格从低到高", ((TextView) screen.findViewById(R.id.tv_owner_price_list_condition_sort)).getText().toString());

        CarBuyingScreens.tap(screen.findViewById(R.id.layout_owner_price_list_condition_invoice));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(screen.findViewById(R.id.layout_owner_price_list_invoice), "有发票"));
        // 有发票 keeps two of the six rows, and each one left must report an invoice.
        Wait.until(() -> rows(list).size() == 2);
        for (OwnerPriceEntity row : rows(list)) {
            assertTrue(row.isInvoice());
        }

        // The location menu starts the city picker, and its result is delivered with
        // receiveResult, so the picker activity itself never runs.
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_owner_price_list_menu_location));
        Intent picker = CarBuyingScreens.nextStarted();
        assertEquals(SelectCityStartupActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer travels in RESULT_CITY_CODE and RESULT_CITY_NAME; here the pair is
        // 430100 and 长沙.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_CITY_CODE", "430100").putExtra("RESULT_CITY_NAME", "长沙"));
        // Just after the result the list can still hold the 北京 rows, so the wait is for the first
        // row to name 长沙.
        Wait.until(() -> !rows(list).isEmpty() && "长沙".equals(rows(list).get(0).getCityName()));
        assertEquals("长沙", ((TextView) screen.findViewById(R.id.tv_owner_price_list_menu_location)).getText().toString());
        // The earlier sort and invoice choices still apply in the new city, which leaves two rows.
        assertEquals(2, rows(list).size());

        // Tapping the title opens the model list; position 0 picks 全部车型, as the subtitle check
        // then confirms.
        CarBuyingScreens.tap(screen.findViewById(R.id.tv_owner_price_list_title));
        CarBuyingScreens.waitForText(screen, "全部车型");
        ListView models = (ListView) screen.findViewById(R.id.lv_owner_price_car_list);
        models.performItemClick(models.getChildAt(0), 0, 0);
        // Idling the main looper runs the work the click posted before the wait starts polling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Every model's 长沙 prices with an invoice, and no single model's summary above them.
        Wait.until(() -> rows(list).size() == 3);
        assertEquals("全部车型", ((TextView) screen.findViewById(R.id.tv_owner_price_list_sub_title)).getText().toString());
        assertNull(CarBuyingScreens.shownText(screen, "8位车主提供"));
    }
}
