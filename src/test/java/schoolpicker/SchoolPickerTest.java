/*
 * Exercises the city and school picker in its entry modes: opened from the reminder notification,
 * started for a result as a plain school chooser, and opened directly with different parameter
 * sets. setUp gives every test the app config and 长沙 / 430100 as the current city. pick clicks a
 * school by its listed name, and open builds the picker straight from
 * SelectCityAndDriveSchool.buildIntent. Depending on the mode, the tests check where the pick ends
 * up: in the app setting together with a drive-school-changed broadcast, in the result intent with
 * the setting left untouched, or in CityManager for a city-only confirm.
 */
package schoolpicker;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.notification.BindSchoolAndCoachNotifyReceiver;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.data.SchoolData;
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SchoolPickerTest {
    /**
     * Set from RuntimeEnvironment in setUp before every test; used to send broadcasts, read system
     * services and build intents.
     */
    private Application app;

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * Runs before each test, so every test starts with the same current city whatever an earlier
     * test changed.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplicationConfig(app);
        LocationModel changsha = new LocationModel();
        changsha.setCityCode("430100");
        changsha.setCityName("长沙");
        changsha.setProvince("湖南省");
        CityManager.getInstance().setCurrentCity(changsha);
    }


    /**
     * Scans the adapter for an item equal to the given name and clicks that position with no row
     * view. If the name is missing, the test fails with an AssertionError naming the school.
     */
    private static void pick(Activity picker, String schoolName) {
        ListView list = (ListView) picker.findViewById(R.id.lv_school);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (schoolName.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(schoolName + " not listed");
    }

    /**
     * Builds the picker from the intent that buildIntent makes for these params, skipping any
     * launching activity.
     */
    private static SelectCityAndDriveSchool open(SelectCityAndDriveSchool.SchoolSelectParams params) {
        return Robolectric.buildActivity(SelectCityAndDriveSchool.class, SelectCityAndDriveSchool.buildIntent(params))
                .setup().get();
    }

    @Test
    public void reminderOpensThePickerAndThePickedSchoolBecomesTheUsersSchool() throws Exception {
        AppSetting setting = MyApplication.getInstance().getSetting();
        // Clears the saved school with id -1; the reminder is only shown while no school is bound,
        // as noSchoolIsBound checks the other way round.
        setting.saveSchool(null, null, -1, null, null);
        final List<SchoolData> changes = new ArrayList<>();
        // Collects the SchoolData carried by each drive-school-changed broadcast, so the test can
        // count the broadcasts and check their contents after the pick.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add((SchoolData) intent.getParcelableExtra("com.quarador.jiakao.android.core.EXTRA_SCHOOL_DATA"));
            }
        }, new IntentFilter("com.quarador.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED"));

        // The alarm's broadcast shows the reminder; tapping it opens the picker.
        app.sendBroadcast(new Intent(BindSchoolAndCoachNotifyReceiver.FIFTEEN_DAYS_ACTION)
                .setClass(app, BindSchoolAndCoachNotifyReceiver.class));
        // Idling the main looper delivers the broadcast, so the receiver posts the notification
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 1; it must exist and carry the reminder title.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertEquals("学车秘籍这里有，快来看看吧～", shadowOf(notification).getContentTitle().toString());
        // The saved intent behind the notification's content PendingIntent is the picker intent.
        // Building the activity from it reproduces what tapping the notification opens.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        SelectCityAndDriveSchool picker = Robolectric.buildActivity(SelectCityAndDriveSchool.class, opened).setup().get();
        final View root = picker.getWindow().getDecorView();
        // Waits for a school from the current city before reading the list.
        Wait.until(() -> texts(root).contains("长沙顺达驾校"));

        List<String> shown = texts(root);
        assertTrue(shown.contains("选择驾校"));
        assertTrue(shown.contains("长沙"));
        assertTrue(shown.contains("长沙东方驾校"));
        // Only schools of the current city are listed, so a 北京 school must be absent.
        assertFalse(shown.contains("北京东方驾校"));
        // The reminder turns the title option off.
        assertFalse(shown.contains("跳过"));

        // Picking a school finishes the picker and saves the school into the setting.
        pick(picker, "长沙顺达驾校");

        assertTrue(picker.isFinishing());
        // The setting is written synchronously, while the broadcast is only delivered after the
        // following looper idle.
        assertEquals(1002L, setting.getSchoolId());
        assertEquals("长沙顺达驾校", setting.getSchoolName());
        assertEquals("JX0002", setting.getSchoolCode());
        assertEquals("长沙", setting.getCityName());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one change broadcast is sent for one pick, and it carries the picked id, name
        // and city code.
        assertEquals(1, changes.size());
        assertEquals(1002L, changes.get(0).getSchoolId());
        assertEquals("长沙顺达驾校", changes.get(0).getSchoolName());
        assertEquals("430100", changes.get(0).getCityCode());
    }

    @Test
    public void noReminderOnceASchoolIsBound() {
        // With a school already saved, the other reminder action must post nothing.
        MyApplication.getInstance().getSetting().saveSchool("长沙东方驾校", "JX0001", 1001, "长沙", "430100");
        app.sendBroadcast(new Intent(BindSchoolAndCoachNotifyReceiver.EIGHTEEN_DAYS_ACTION)
                .setClass(app, BindSchoolAndCoachNotifyReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void selectSchoolReturnsThePickToTheCallerWithoutBinding() throws Exception {
        AppSetting setting = MyApplication.getInstance().getSetting();
        // Saves school 1001 as the user's school, so the test can show below that picking in
        // select mode leaves it unchanged.
        setting.saveSchool("长沙东方驾校", "JX0001", 1001, "长沙", "430100");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectCityAndDriveSchool.start(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(host)
                .setAllowSelectCity(false).cityCode("430100").cityName("长沙").province("湖南省")
                .selectSchool(true).requestCode(2));

        // The picker is started for a result with request code 2, and it is built from that
        // recorded intent.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        SelectCityAndDriveSchool picker = Robolectric.buildActivity(SelectCityAndDriveSchool.class, started.intent)
                .setup().get();
        final View root = picker.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("长沙安捷驾校"));
        // The city can't be changed here.
        picker.findViewById(R.id.tv_city_name).performClick();
        // With city selection disabled, tapping the city name starts nothing.
        assertNull(shadowOf(picker).getNextStartedActivityForResult());

        pick(picker, "长沙安捷驾校");

        // The pick comes back as RESULT_OK with the SchoolData in the extra_school_data extra.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        SchoolData picked = shadowOf(picker).getResultIntent().getParcelableExtra("extra_school_data");
        assertEquals(1003L, picked.getSchoolId());
        assertEquals("长沙安捷驾校", picked.getSchoolName());
        // The saved school stays 1001, so select mode returns the choice without binding it.
        assertEquals(1001L, setting.getSchoolId());
    }

    @Test
    public void changingTheCityListsThatCitysSchools() throws Exception {
        SelectCityAndDriveSchool picker = open(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(app)
                .cityCode("430100").cityName("长沙"));
        final View root = picker.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("长沙东方驾校"));

        // Tapping the city name starts the city picker for a result, which is answered with 北京 /
        // 110000 under the RESULT_CITY_CODE and RESULT_CITY_NAME keys.
        picker.findViewById(R.id.tv_city_name).performClick();
        ShadowActivity.IntentForResult cityPicker = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(SelectCityStartupActivity.class.getName(), cityPicker.intent.getComponent().getClassName());
        shadowOf(picker).receiveResult(cityPicker.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_CITY_CODE", "110000").putExtra("RESULT_CITY_NAME", "北京"));

        // The list reloads for the new city, and the previous city's schools disappear.
        Wait.until(() -> texts(root).contains("北京东方驾校"));
        assertTrue(texts(root).contains("北京"));
        assertFalse(texts(root).contains("长沙东方驾校"));
    }

    @Test
    public void aCityWithoutSchoolsSaysSo() throws Exception {
        SelectCityAndDriveSchool picker = open(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(app)
                .cityCode("310000").cityName("上海"));
        final View root = picker.getWindow().getDecorView();
        // A city with no schools in the stub shows the empty-city message instead of a list.
        Wait.until(() -> texts(root).contains("该城市暂无驾校"));
    }

    @Test
    public void skipShowsUnlessForbiddenAndLeavesWithoutAChoice() {
        // This parameter set, with skipping forbidden, hides the skip button.
        SelectCityAndDriveSchool noSkip = open(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(app)
                .setFromType(1).setBindSchool(true).setCanSkip(false).setFromIntentPage(true));
        assertEquals(View.GONE, noSkip.findViewById(R.id.tv_skip).getVisibility());

        // Clears the saved school so that skipping can be checked to leave it unset.
        MyApplication.getInstance().getSetting().saveSchool(null, null, -1, null, null);
        SelectCityAndDriveSchool picker = open(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(app));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_skip).getVisibility());
        // Skip finishes the picker without a choice, so the school id stays -1.
        picker.findViewById(R.id.tv_skip).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(-1L, MyApplication.getInstance().getSetting().getSchoolId());
    }

    @Test
    public void whenNoSchoolIsNeededTheCityAloneCanBeConfirmed() {
        // Given a school name and showCityOnly false, the city confirm button is hidden and the
        // header shows the current school.
        SelectCityAndDriveSchool needed = open(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(app)
                .schoolName("长沙东方驾校").showCityOnly(false));
        assertEquals(View.GONE, needed.findViewById(R.id.tv_confirm_city).getVisibility());
        assertTrue(texts(needed.getWindow().getDecorView()).contains("当前驾校：长沙东方驾校"));

        SelectCityAndDriveSchool picker = open(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(app)
                .setNeedSchool(false).cityCode("110000").cityName("北京").province("北京市"));
        // With setNeedSchool(false), confirming the city closes the picker and makes 110000 the
        // current city in CityManager.
        picker.findViewById(R.id.tv_confirm_city).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("110000", CityManager.getInstance().getCurrentCity().getCityCode());

        // With showCityOnly true, the school list is hidden and the confirm button is shown.
        SelectCityAndDriveSchool cityOnly = open(new SelectCityAndDriveSchool.SchoolSelectParams().setContext(app)
                .showCityOnly(true));
        assertEquals(View.GONE, cityOnly.findViewById(R.id.lv_school).getVisibility());
        assertEquals(View.VISIBLE, cityOnly.findViewById(R.id.tv_confirm_city).getVisibility());
    }
}
