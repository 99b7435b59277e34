/*
 * Checks two behaviours of the module end to end against the backend that StubBackend runs. A
 * series favourited while signed out reaches the account's list on the server after sign-in and is
 * cleared on the device after sign-out. Turning on 夜间模式 in settings puts the night overlay view on
 * the settings screen and on pages opened later, and turning it off removes it. Setup and teardown
 * reset the backend and wipe the static registration in SyncCloudReceiverManager. Teardown also
 * signs out. Each test therefore starts with no receiver bound to an earlier test's application.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.main.McbdSettingActivity;
import com.solvino.qichebaojia.lib.model.manager.SerialStore;
import com.solvino.qichebaojia.lib.utils.SyncCloudReceiverManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.StubBackend;
import testsupport.Wait;

/** The module's cloud sync (favourites sent on sign-in, removed on sign-out) and its night mode from 设置. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CloudSyncAndNightModeTest {
    /**
     * Holds every controller the helpers build, in the order they were built; tearDown destroys
     * the ones still alive.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        StubBackend.reset();
        forgetSyncReceiver();
    }

    /**
     * The sync receiver is registered once per process; a test that opened the 买车 tab before
     * left it registered with that test's application, so it is forgotten here and after.
     */
    private static void forgetSyncReceiver() throws Exception {
        // The two private static field names must match the class exactly, or getDeclaredField
        // throws and every test fails in setup. syncReceiver is set to null and isRegistered to
        // FALSE.
        for (String name : new String[]{"syncReceiver", "isRegistered"}) {
            Field field = SyncCloudReceiverManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("isRegistered") ? (Object) Boolean.FALSE : null);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Signs out and idles the looper while the activities are still alive, so work posted by
        // the sign-out runs before they are destroyed.
        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                // Skips activities that are already destroyed, so each one is torn down only once.
                controller.pause().stop().destroy();
            }
        }
        StubBackend.reset();
        forgetSyncReceiver();
    }

    private static JSONArray syncedOnServer() throws Exception {
        // Reads the favourite list directly from the server at the URL in the jiakao.backend.url
        // property, so the assertion sees what the sync sent, not what the app holds.
        try (InputStream in = new URL(System.getProperty("jiakao.backend.url") + "/api/open/v3/user-favorite/list.htm").openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token; the data array
            // has one entry per synced record.
            return JSON.parseObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("data");
        }
    }

    @Test
    public void aFavouriteGoesToTheAccountOnSignInAndLeavesTheDeviceOnSignOut() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        // Tapping 朗逸 only records an intent; the detail page is then built from that intent.
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "朗逸"));
        SerialDetailActivity page = CarBuyingScreens.start(SerialDetailActivity.class, CarBuyingScreens.nextStarted(), started);
        // The 收藏 tap happens while signed out, so the favourite is held only on the device until
        // login.
        CarBuyingScreens.tap(CarBuyingScreens.shownText(page.getWindow().getDecorView(), "收藏"));

        AuthUser user = new AuthUser();
        user.setCallalinId("u9001");
        AccountManager.getInstance().login(user);
        // The sync after login runs without the test driving it, so the server is polled until it
        // holds exactly one record.
        Wait.until(() -> syncedOnServer().size() == 1);
        // serialIds comes back as a string; 101 is the same id checked in the device's favourites
        // below.
        assertEquals("101", syncedOnServer().getJSONObject(0).getString("serialIds"));

        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        // After sign-out, id 101 has left the device's favourites even though it was added before
        // sign-in.
        assertFalse(SerialStore.favorites().contains(101));
    }

    @Test
    public void nightModeDimsTheModulesScreensUntilItIsTurnedOff() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "我"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "设置"));
        Intent intent = CarBuyingScreens.nextStarted();
        // The recorded intent is copied and given McbdSettingActivity as its explicit class, so
        // the controller builds that activity whatever target the original intent names.
        McbdSettingActivity settings = CarBuyingScreens.start(McbdSettingActivity.class, new Intent(intent).setClass(window.getContext(), McbdSettingActivity.class), started);
        View screen = settings.getWindow().getDecorView();
        CarBuyingScreens.tap(CarBuyingScreens.shownText(screen, "夜间模式"));
        // The overlay view sits in the settings window itself straight after the toggle.
        assertNotNull(screen.findViewById(R.id.mcbd__night_theme_view));

        // The main window's activity is still alive, so 精选 brings back the feed. A page opened now
        // must also carry the overlay, which shows the mode holds across screens.
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "精选"));
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "朗逸"));
        SerialDetailActivity page = CarBuyingScreens.start(SerialDetailActivity.class, CarBuyingScreens.nextStarted(), started);
        assertNotNull(page.getWindow().getDecorView().findViewById(R.id.mcbd__night_theme_view));

        // A second tap on the same entry turns the mode off, and the overlay leaves the settings
        // window.
        CarBuyingScreens.tap(CarBuyingScreens.shownText(screen, "夜间模式"));
        assertNull(screen.findViewById(R.id.mcbd__night_theme_view));
    }
}
