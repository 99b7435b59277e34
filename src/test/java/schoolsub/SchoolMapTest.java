/*
 * Tests the school map page under Robolectric against the stub backend. open launches the page
 * with a school detail from a bare host and idles the main looper so posted setup runs. The info
 * window title shows the address, and its parent is clicked to ask for a route. What that click
 * does depends on the located city in the shared CityManager, which is cleared before and after
 * every test. clickText finds a view by its text inside the locate dialog.
 */
package schoolsub;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolBusActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailBaiduMapActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import com.quarador.jiakao.android.R;

@RunWith(RobolectricTestRunner.class)
public class SchoolMapTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    @After
    public void noLocatedCity() {
        // CityManager is a shared instance, so clearing the located city on both sides keeps one
        // test's location out of the others.
        CityManager.getInstance().setLocatedCity(null);
    }

    private SchoolDetailBaiduMapActivity open(JiaXiaoDetail detail) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolDetailBaiduMapActivity.launch(host, detail);
        SchoolDetailBaiduMapActivity map = startNext(SchoolDetailBaiduMapActivity.class);
        // Idling here runs the page's posted setup before the checks read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    private TextView infoWindow(Activity map) {
        // The result is null when the page has no info window, as the bare-detail test expects.
        return (TextView) map.findViewById(R.id.info_window_title);
    }

    @Test
    public void theSchoolsAddressShowsOnTheMapWithItsShuttleBus() throws Exception {
        SchoolDetailBaiduMapActivity map = open(loadDetail("1001"));

        View root = map.getWindow().getDecorView();
        assertTrue(texts(root).contains("地图"));
        // The info window title shows the school's address.
        assertEquals("长沙市东方路8号", infoWindow(map).getText().toString());
        assertTrue(texts(root).contains("查看班车路线"));
        assertTrue(texts(root).contains("2张"));

        // Tapping the shuttle-bus row must open the bus route page.
        map.findViewById(R.id.rl_school_bus).performClick();
        SchoolBusActivity bus = startNext(SchoolBusActivity.class);
        assertTrue(texts(bus.getWindow().getDecorView()).contains("班车路线"));
    }

    @Test
    public void aRouteFromTheLocatedCityNeedsAMapApp() throws Exception {
        LocationModel located = new LocationModel();
        located.setCityCode("430100");
        located.setCityName("长沙");
        located.setAddress("长沙市五一大道1号");
        located.setLatitude(28.2);
        located.setLongitude(112.98);
        // A located city with coordinates lets the page try a route. No map app is registered in
        // Robolectric's package manager here, so the page shows a toast and starts nothing.
        CityManager.getInstance().setLocatedCity(located);
        SchoolDetailBaiduMapActivity map = open(loadDetail("1001"));

        ((View) infoWindow(map).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您的手机还未安装地图应用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void withoutALocationTheUserIsAskedToLocateFirst() throws Exception {
        // noLocatedCity has cleared the location, so tapping the info window brings up a dialog
        // asking to locate first.
        SchoolDetailBaiduMapActivity map = open(loadDetail("1002"));

        ((View) infoWindow(map).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View dialogRoot = dialog.getWindow().getDecorView();
        assertTrue(texts(dialogRoot).contains("立即定位"));

        clickText(dialogRoot, "立即定位");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // startNext finds the started activity, so this line checks that locating opens
        // LocationSearchActivity.
        startNext(LocationSearchActivity.class);
    }

    @Test
    public void aPlaceWithoutAddressOrBusShowsOnlyTheMarker() {
        // The quote row passes a bare detail: name, score and id only.
        JiaXiaoDetail bare = new JiaXiaoDetail();
        bare.setJiaxiaoId(1003);
        bare.setName("长沙安捷驾校");
        SchoolDetailBaiduMapActivity map = open(bare);

        // A detail without an address shows no info window, and without bus data the bus row is
        // GONE.
        assertEquals(null, infoWindow(map));
        assertEquals(View.GONE, map.findViewById(R.id.rl_school_bus).getVisibility());
    }

    /**
     * Searches depth-first for the first TextView whose text equals text and clicks it. It returns
     * the result of performClick, so a match with no click listener returns false and the search
     * goes on.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
