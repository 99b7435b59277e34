/*
 * Checks how MySchoolManager.refresh turns the school in AppSetting into a JiaXiaoDetail that it
 * passes to its listeners. setUp adds a listener that records every detail it is told, and
 * tearDown removes it so the singleton INSTANCE stops calling into a finished test. Each test
 * writes an id and name to the shared setting, calls refresh and reads the first recorded detail.
 * A known id gets the server's data, and id 0 with a known name is matched and its id written
 * back. An unknown negative id keeps the setting's values, and with no active network the setting
 * is reported at once.
 */
package my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import listener.SchoolListener;
import testsupport.Wait;

/** 我的驾校: the school of the setting is loaded from the backend stand-in and the listeners told. */
@RunWith(RobolectricTestRunner.class)
public class MySchoolManagerTest {
    /**
     * Filled by the listener in the order the manager calls it; the online tests poll it with
     * Wait.until.
     */
    private final List<JiaXiaoDetail> told = new ArrayList<>();
    private final SchoolListener listener = new SchoolListener() {
        @Override
        public void onSchoolChanged(JiaXiaoDetail jiaXiaoDetail) {
            told.add(jiaXiaoDetail);
        }
    };
    private AppSetting setting;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // This is the application's shared AppSetting, so the id and name written here are what
        // refresh reads.
        setting = MyApplication.getInstance().getSetting();
        MySchoolManager.INSTANCE.addListener(listener);
    }

    @After
    public void tearDown() {
        MySchoolManager.INSTANCE.removeListener(listener);
    }

    @Test
    public void theSettingsSchoolIsLoadedAndListenersTold() throws Exception {
        setting.setSchoolId(1001);
        setting.setSchoolName("长沙东方驾校");
        MySchoolManager.INSTANCE.refresh();

        // Online, refresh answers asynchronously, so the test waits for the first listener call
        // before reading.
        Wait.until(() -> !told.isEmpty());
        assertNotNull(told.get(0));
        assertEquals(1001L, told.get(0).getJiaxiaoId());
        assertEquals("长沙东方驾校", told.get(0).getName());
        assertEquals(1, told.get(0).getCityRank());
    }

    @Test
    public void aSchoolTypedInByHandIsMatchedToItsId() throws Exception {
        setting.setSchoolId(0);
        setting.setSchoolName("长沙东方驾校");
        MySchoolManager.INSTANCE.refresh();

        Wait.until(() -> !told.isEmpty());
        assertEquals(1001L, told.get(0).getJiaxiaoId());
        // The id matched from the name is saved back into the setting, not only reported to
        // listeners.
        assertEquals(1001L, setting.getSchoolId());
    }

    @Test
    public void anUnknownTypedInSchoolStaysAsTheSettingHasIt() throws Exception {
        setting.setSchoolId(-2);
        setting.setSchoolName("无名驾校");
        MySchoolManager.INSTANCE.refresh();

        Wait.until(() -> !told.isEmpty());
        assertEquals(-2L, told.get(0).getJiaxiaoId());
        assertEquals("无名驾校", told.get(0).getName());
        // For an unknown id, the detail built from the setting carries cityRank -1 and
        // customSchoolStatus 0.
        assertEquals(-1, told.get(0).getCityRank());
        assertEquals(0, told.get(0).getCustomSchoolStatus());
    }

    @Test
    public void withoutNetworkTheLocalSettingIsShown() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the test gives the app no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        setting.setSchoolId(1003);
        setting.setSchoolName("长沙安捷驾校");
        MySchoolManager.INSTANCE.refresh();

        // There is no wait here: offline, refresh must call listeners exactly once before it
        // returns, with the local id and name and cityRank -1.
        assertEquals(1, told.size());
        assertEquals(1003L, told.get(0).getJiaxiaoId());
        assertEquals("长沙安捷驾校", told.get(0).getName());
        assertEquals(-1, told.get(0).getCityRank());
    }
}
