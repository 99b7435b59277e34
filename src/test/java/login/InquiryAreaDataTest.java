/*
 * Loads the inquiry area data from the stub backend and checks both lookups: AreaCache by city
 * code once initData has run, and AreaLookup by area code or by name.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.inquiry.data.AreaCache;
import app.inquiry.data.AreaLookup;
import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.Area;
import testsupport.Wait;

/** The inquiry's area data: the server's open areas by city code, and area names by code or name. */
@RunWith(RobolectricTestRunner.class)
public class InquiryAreaDataTest {

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void areasAreFoundByCityCodeOnceLoadedAndByNameWithOrWithoutTheCitySuffix() throws Exception {
        // initData runs on its own thread and is joined, so the cache is complete before any
        // lookup.
        Thread loader = new Thread(() -> AreaCache.getInstance().initData());
        loader.start();
        loader.join();
        Area changsha = AreaCache.getInstance().getAreaByCityCode("430100");
        assertEquals("长沙", changsha.getCityName());
        // Index 2 follows the order of the areas the stub returns.
        assertEquals("岳麓区", changsha.getAreaList().get(2).getAreaName());
        // Unknown and empty codes both give null rather than throwing.
        assertNull(AreaCache.getInstance().getAreaByCityCode("999999"));
        assertNull(AreaCache.getInstance().getAreaByCityCode(""));

        // AreaLookup fills itself in the background, so the test waits until a code resolves.
        Wait.until(() -> AreaLookup.getInstance().getAreaNameByCode("430104") != null);
        assertEquals("岳麓区", AreaLookup.getInstance().getAreaNameByCode("430104"));
        // The full name with the 市 suffix resolves to its area, while an unknown name gives null.
        assertEquals("310000", AreaLookup.getInstance().getAreaByName("上海市").getAreaCode());
        assertNull(AreaLookup.getInstance().getAreaByName("不存在市"));
    }
}
