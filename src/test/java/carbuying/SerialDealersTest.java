/*
 * Opens the 朗逸 series page from the buy-car tab, and checks that the first page of dealers has
 * loaded. It then scrolls the dealer list to its end so the next page loads, and clicks the first
 * dealer to check the offer page that starts. Started activities and the current city are shut
 * down and restored after each test as in the other screen tests.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.promotion.CarDealerPriceDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialDealerEntity;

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
import util.LocationConverter;
import testsupport.Wait;

/** A series' page lists the dealers selling it in the user's city, page after page; a dealer opens its offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SerialDealersTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private LocationModel cityBefore;

    @Before
    public void setUp() {
        StubBackend.start();
        cityBefore = CityManager.getInstance().getCurrentCity();
        // The dealers listed depend on the current city, so the expected count of 22 holds only
        // with the default city set here.
        CityManager.getInstance().setCurrentCity(LocationConverter.getDefaultCity());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        if (cityBefore != null) {
            CityManager.getInstance().setCurrentCity(cityBefore);
        }
    }

    @Test
    public void theCitysDealersLoadPageAfterPageAndOneOpensItsOffer() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "朗逸"));
        SerialDetailActivity page = CarBuyingScreens.start(SerialDetailActivity.class, CarBuyingScreens.nextStarted(), started);
        View screen = page.getWindow().getDecorView();
        // The first dealer's name appearing means the first page is in.
        CarBuyingScreens.waitForText(screen, "北京大众4S店1号店");

        final ListView list = (ListView) screen.findViewById(R.id.list_serial_dealer);
        // Selecting the last adapter position scrolls to the end, which asks for the next page;
        // the wait then subtracts footer views from the count, so only dealers are compared.
        list.setSelection(list.getAdapter().getCount() - 1);
        // 22 of the series' 23 dealers are in 北京, the user's city: 20 on the first page, 2 on the next.
        Wait.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 22);

        // Position 0 is the first dealer, and the whole SerialDealerEntity travels in the intent's
        // "dealer" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent offer = CarBuyingScreens.nextStarted();
        assertEquals(CarDealerPriceDetailActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("北京大众4S店1号店", ((SerialDealerEntity) offer.getSerializableExtra("dealer")).getName());
        CarDealerPriceDetailActivity detail = CarBuyingScreens.start(CarDealerPriceDetailActivity.class, offer, started);
        // The offer page is built from that intent and must show 9.99万起.
        assertNotNull(CarBuyingScreens.shownText(detail.getWindow().getDecorView(), "9.99万起"));
    }
}
