/*
 * Exercises the 精选 feed that the 买车 tab opens on. It checks the feed's content, that a series tap
 * starts SerialDetailActivity, and that the news list pages in more rows when its end is reached.
 * Paging is tested both by scrolling and by tapping the retry footer after a failed load. In the
 * last test the backend is stopped and restarted to make one page request fail and the next
 * succeed.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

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
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import testsupport.Wait;

/** 买车 → 精选: the price-range feed from the backend stand-in; its rows open their pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FeaturedPageTest {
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
    public void feedShowsHotSeriesSearchWordsAndNewsAndASeriesOpensItsPage() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        // The feed counts as loaded once both a search word and a news title are shown.
        CarBuyingScreens.waitForText(window, "新能源SUV");
        CarBuyingScreens.waitForText(window, "十万级家轿横评：谁最省油");
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "朗逸"));

        Intent intent = CarBuyingScreens.nextStarted();
        assertEquals(SerialDetailActivity.class.getName(), intent.getComponent().getClassName());
        SerialDetailActivity page = CarBuyingScreens.start(SerialDetailActivity.class, intent, started);
        assertNotNull(CarBuyingScreens.shownText(page.getWindow().getDecorView(), "9.99-15.69万"));
    }

    @Test
    public void reachingTheListsEndAppendsTheNextPageOfNews() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.waitForText(window, "十万级家轿横评：谁最省油");
        final ListView list = (ListView) window.findViewById(com.solvino.qichebaojia.lib.R.id.lv_homepage_list_view);
        // Selecting the last adapter position scrolls the list to its end, which asks for the next
        // page.
        list.setSelection(list.getAdapter().getCount() - 1);
        // 23 articles at 20 a page: the second page adds the last three after the first twenty.
        Wait.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 23);
        // The first article still follows the headers after paging, so the second page was
        // appended and did not replace the first.
        assertEquals("十万级家轿横评：谁最省油", ((ArticleListEntity) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
    }

    /** On a phone-high screen the feed's end is below the fold, so the next page waits for a scroll there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTapOnTheFailedFooterLoadsTheNextPageOfNews() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        final ListView list = (ListView) window.findViewById(com.solvino.qichebaojia.lib.R.id.lv_homepage_list_view);
        // On the shorter screen only the first page of 20 articles loads before any scroll.
        Wait.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);

        // With the server stopped, the next-page request fails and the footer shows the retry
        // text.
        StubBackend.stop();
        // The last article: the footer below it takes no selection.
        list.setSelection(list.getAdapter().getCount() - 2);
        TextView footer = CarBuyingScreens.waitForText(list, "网络不给力，点击重试");
        // The server is restarted before the tap, so the retry succeeds and the count reaches 23.
        StubBackend.start();
        CarBuyingScreens.tap(footer);
        Wait.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 23);
    }
}
