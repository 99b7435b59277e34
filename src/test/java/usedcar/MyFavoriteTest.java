/*
 * Checks the favourites page against the stub backend and FavoriteManager. Each test sets the
 * current city to 长沙 in setUp, keeps car ids through FavoriteManager, shows the page and polls its
 * rendered texts. Those texts are the kept cars, then the cars the user may like. tearDown puts
 * the earlier city back, because CityManager is a singleton whose state outlives each test.
 */
package usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.myfavorite.MyFavoriteFragment;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.ui.FavoriteManager;
import testsupport.Wait;

/** Favourites: the kept cars as the stand-in describes them, delete, clear, and a car added elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {
    /**
     * Set by each test before shown() is called; shown() reads its view.
     */
    private MyFavoriteFragment page;
    /**
     * Captured before the city is changed, so tearDown can restore it.
     */
    private LocationModel cityBefore;

    @Before
    public void setUp() {
        StubBackend.start();
        cityBefore = CityManager.getInstance().getCurrentCity();
        LocationModel changsha = new LocationModel();
        // The city code and name together select the cars the recommendations are drawn from.
        changsha.setCityCode("430100");
        changsha.setCityName("长沙市");
        CityManager.getInstance().setCurrentCity(changsha);
    }

    @After
    public void tearDown() {
        // The earlier city is restored only if it had a code; otherwise the test's city stays.
        if (cityBefore != null && cityBefore.getCityCode() != null) {
            CityManager.getInstance().setCurrentCity(cityBefore);
        }
    }

    /**
     * Keeps a car through FavoriteManager with the current time as its creation time.
     */
    private static void keep(String carId) {
        CarFavoriteEntity favorite = new CarFavoriteEntity();
        favorite.carid = carId;
        favorite.createTime = System.currentTimeMillis();
        FavoriteManager.getInstance().addFavorite(favorite);
    }

    /**
     * Returns the texts of the page after laying the list out.
     */
    private List<String> shown() {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.favorite_recyclerview);
        // A RecyclerView binds rows only when measured and laid out; a 1080×6000 area is tall
        // enough for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return UsedCarHost.texts(page.getView());
    }

    @Test
    public void keptCarsAreListedAboveTheCarsTheUserMayLike() throws Exception {
        keep("2001");
        keep("2005");
        page = new MyFavoriteFragment();
        UsedCarHost.show(page);
        // The user's city is 长沙 and the price range the default 3-5万.
        Wait.until(() -> shown().containsAll(Arrays.asList("收藏的车源", "别克英朗 2017款 15N 自动进取型", "大众朗逸 2016款 1.6L 自动舒适版",
                "猜你喜欢", "本田飞度 2014款 1.5L 手动舒适版", "日产轩逸 2013款 1.6XE 手动舒适版")));
        assertTrue(shown().containsAll(Arrays.asList("我的收藏", "清空")));
        // A car outside the city and price filter must not appear among the recommendations.
        assertFalse(shown().contains("奇瑞QQ 2015款 1.0L 手动快乐版"));
    }

    @Test
    public void aCarIsDeletedAfterConfirmingAndClearingLeavesThePlaceholder() throws Exception {
        keep("2001");
        keep("2005");
        page = new MyFavoriteFragment();
        UsedCarHost.show(page);
        Wait.until(() -> shown().contains("别克英朗 2017款 15N 自动进取型"));

        // Taps the first row's delete button; the test expects that row to be car 2001.
        UsedCarHost.withText(page.getView(), "删除").performClick();
        // Idling lets the confirm dialog show before its positive button is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown().contains("别克英朗 2017款 15N 自动进取型"));
        assertTrue(shown().contains("大众朗逸 2016款 1.6L 自动舒适版"));
        // Deleting on the page also removes the favourite from FavoriteManager.
        assertEquals(1, FavoriteManager.getInstance().getAllFavorites().size());

        // Clearing takes no confirm step here; the placeholder and toast follow once it completes.
        UsedCarHost.withText(page.getView(), "清空").performClick();
        Wait.until(() -> shown().contains("暂无收藏的车源"));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // With nothing kept, the clear action is no longer shown.
        assertFalse(shown().contains("清空"));
        assertTrue(FavoriteManager.getInstance().getAllFavorites().isEmpty());
    }

    @Test
    public void aCarKeptElsewhereShowsUpAtOnce() throws Exception {
        page = new MyFavoriteFragment();
        UsedCarHost.show(page);
        Wait.until(() -> shown().containsAll(Arrays.asList("暂无收藏的车源", "本田飞度 2014款 1.5L 手动舒适版")));

        // Adding a favourite while the page is shown must refresh the list without reopening the
        // page.
        keep("2008");
        Wait.until(() -> shown().contains("大众速腾 2017款 1.6L 自动舒适型"));
        assertFalse(shown().contains("暂无收藏的车源"));
    }
}
