/*
 * Exercises the CityManager instance directly. A listener records each city name it is told of,
 * and isCityChanged with markCityChecked acts as a flag that a change raises and a check clears.
 * The city saved for the next start is read back through AdStateResetter.
 */
package city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import prefs.AdStateResetter;

/** Changing the city tells the listeners once, keeps it for the next start, and isCityChanged follows it. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {

    @Before
    public void setUp() {
        // CallalinConfig is given the application before CityManager is first used.
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    private static LocationModel city(String code, String name) {
        LocationModel model = new LocationModel();
        model.setCityCode(code);
        model.setCityName(name);
        return model;
    }

    @Test
    public void cityChangeNotifiesListenersAndIsSaved() {
        CityManager manager = CityManager.getInstance();
        assertNotNull(manager.getCurrentCityCode());
        final List<String> heard = new ArrayList<>();
        CityManager.CityChangeListener listener = city -> heard.add(city.getCityName());
        manager.addCityChangeListener(listener);
        // Checking and then marking clears any change left from earlier, so the later assertTrue
        // can come only from this test's change.
        manager.isCityChanged();
        manager.markCityChecked();

        // The code must differ from the current one for setCurrentCity to count as a change:
        // 430100 unless that is already current, then 420100.
        String other = "430100".equals(manager.getCurrentCityCode()) ? "420100" : "430100";
        manager.setCurrentCity(city(other, "长沙市"));
        // Setting the same city a second time notifies nobody, as the size of 1 below shows.
        manager.setCurrentCity(city(other, "长沙市"));

        assertEquals(1, heard.size());
        assertEquals("长沙市", heard.get(0));
        assertEquals(other, manager.getCurrentCityCode());
        assertTrue(manager.isCityChanged());
        manager.markCityChecked();
        assertTrue(!manager.isCityChanged());
        assertTrue(AdStateResetter.getCityJson().contains(other));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullCityIsRefused() {
        CityManager.getInstance().setCurrentCity(null);
    }
}
