/*
 * Sets a Beijing LocationModel as the current city before launching the home. It then checks that
 * the exam room card's examination_room_info_gps label names the same city. CityManager keeps the
 * city across tests, so setUp saves the previous city and tearDown puts it back after destroying
 * the activities.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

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
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import testsupport.Wait;

/** 考场查询 on the 驾考宝典 home names the city the title shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExamRoomCityTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private LocationModel cityBefore;

    @Before
    public void setUp() {
        StubBackend.start();
        cityBefore = CityManager.getInstance().getCurrentCity();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        CityManager.getInstance().setCurrentCity(cityBefore);
    }

    @Test
    public void theExamRoomCardNamesTheCityShown() throws Exception {
        LocationModel beijing = new LocationModel();
        beijing.setCityCode("110000");
        beijing.setCityName("北京市");
        // Set before launch so the home reads this city when it first builds.
        CityManager.getInstance().setCurrentCity(beijing);
        MainActivity activity = HomeScreens.launch(started);
        // The city already appears somewhere on the home once launch returns.
        assertNotNull(HomeScreens.shownText(activity.getWindow().getDecorView(), "北京市"));
        // The card fills in later. The view must exist, be shown and hold text before its value is
        // compared.
        Wait.until(() -> {
            TextView city = activity.findViewById(R.id.examination_room_info_gps);
            return city != null && city.isShown() && city.getText().length() > 0;
        });
        assertEquals("北京市", ((TextView) activity.findViewById(R.id.examination_room_info_gps)).getText().toString());
    }
}
