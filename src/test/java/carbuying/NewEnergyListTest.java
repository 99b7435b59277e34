/*
 * Drives the 新能源 brand list of the 买车 tab. Brands are grouped under letter headers with a side
 * index, narrowed by a price band shown as a removable label, and re-sorted by lowest price into
 * one list without letters. Conditions are added from NewEnergyMoreConditionActivity, and 重置
 * resets them. The condition screen's result is handed to the host by hand with receiveResult,
 * because Robolectric does not pass results between separately built activities. The second test
 * picks a band with no matches and checks that the empty view covers the whole list area.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.newenergy.NewEnergyMoreConditionActivity;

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
import testsupport.Wait;

/** 买车 → 新能源: the brand list under its letters, narrowed by a price tag and by more conditions, shown as labels; a price sort lists them in one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewEnergyListTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void brandsUnderTheirLettersNarrowedByPriceAndMoreConditions() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "新能源"));
        CarBuyingScreens.waitForText(window, "B  比亚迪");
        assertNotNull(CarBuyingScreens.shownText(window, "X  小鹏"));
        ViewGroup letters = (ViewGroup) window.findViewById(R.id.letter_index_bar);
        // With every brand listed, the index bar holds five letters.
        assertEquals(5, letters.getChildCount());

        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "价格"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "20-30万"));
        View label = window.findViewById(R.id.layout_new_energy_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertNotNull(CarBuyingScreens.shownText(label, "20-30万"));
        // The band lists the series priced in it only: 特斯拉 and 小鹏.
        Wait.until(() -> CarBuyingScreens.shownText(window, "B  比亚迪") == null);
        assertNotNull(CarBuyingScreens.shownText(window, "T  特斯拉"));
        // The index bar is rebuilt for the narrowed list and now holds fewer letters.
        assertEquals(3, letters.getChildCount());

        // 价格最低 answers one list, cheapest first, without letters.
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "按品牌排序"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "价格最低"));
        Wait.until(() -> CarBuyingScreens.shownText(window, "T  特斯拉") == null);
        // getLocationOnScreen fills x at index 0 and y at index 1. Comparing index 1 checks that
        // P7 is listed above Model 3.
        int[] cheaper = new int[2];
        int[] dearer = new int[2];
        CarBuyingScreens.waitForText(window, "P7").getLocationOnScreen(cheaper);
        CarBuyingScreens.shownText(window, "Model 3").getLocationOnScreen(dearer);
        assertTrue(cheaper[1] < dearer[1]);

        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "更多条件"));
        Intent intent = CarBuyingScreens.nextStarted();
        assertEquals(NewEnergyMoreConditionActivity.class.getName(), intent.getComponent().getClassName());
        NewEnergyMoreConditionActivity more = CarBuyingScreens.start(NewEnergyMoreConditionActivity.class, intent, started);
        View moreWindow = more.getWindow().getDecorView();
        CarBuyingScreens.tap(CarBuyingScreens.shownText(moreWindow, "纯电动"));
        CarBuyingScreens.tap(CarBuyingScreens.shownText(moreWindow, "确定"));
        // The first controller is the main activity hosting the list. Passing the original intent
        // lets receiveResult find the request code recorded when that intent was started for a
        // result.
        Activity host = (Activity) started.get(0).get();
        shadowOf(host).receiveResult(intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen condition is added as a label next to the price band.
        assertNotNull(CarBuyingScreens.waitForText(label, "纯电动"));

        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "重置"));
        // 重置 clears every condition: the label bar is hidden and no shown view carries 纯电动
        // anymore.
        assertEquals(View.GONE, label.getVisibility());
        assertNull(CarBuyingScreens.shownText(window, "纯电动"));
    }

    @Test
    public void aBandNothingMatchesShowsTheEmptyStateAlone() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "新能源"));
        CarBuyingScreens.waitForText(window, "B  比亚迪");
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "价格"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "50万以上"));
        // 暂无数据 covers the whole list, so the rows of the last answer show no more.
        View empty = (View) CarBuyingScreens.waitForText(window, "暂无数据").getParent();
        Rect cover = new Rect();
        Rect list = new Rect();
        empty.getGlobalVisibleRect(cover);
        window.findViewById(R.id.rv_new_energy).getGlobalVisibleRect(list);
        // Compares visible screen rectangles, and prints both on failure, to check that the empty
        // view fully covers the list's visible area.
        assertTrue(cover + " " + list, cover.contains(list));
    }
}
