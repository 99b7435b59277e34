/*
 * Runs the school comparison page under Robolectric against the stub backend, with 长沙 set as the
 * current city before each test. Each test opens the page. addSchool then clicks a slot's add
 * button and checks the picker request that was started. It builds the picker from that intent,
 * clicks the named school, and hands the picker's result back to the page under the original
 * request code. slotName reads a slot's name label, which the tests poll until the page has
 * applied the result. The tests cover picking and comparing two schools, refusing a duplicate, and
 * clearing a slot.
 */
package schoolpicker;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkDetailActivity;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool;
import testsupport.Wait;

/**
 * The PK page: each add slot opens the school picker of the current city; two picked schools
 * start the comparison.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolPkPickerTest {
    private Application app;

    @BeforeClass
    public static void startBackend() {
        // @BeforeClass runs this once before any test, so every test in the class shares one
        // backend.
        StubBackend.start();
    }

    @Before
    public void setUp() {
        // Robolectric gives each test a fresh application, so the config is set again before every
        // test.
        app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplicationConfig(app);
        // The picker lists the schools of the current city, so the school names picked below are
        // all 长沙 schools.
        LocationModel changsha = new LocationModel();
        changsha.setCityCode("430100");
        changsha.setCityName("长沙");
        changsha.setProvince("湖南省");
        CityManager.getInstance().setCurrentCity(changsha);
    }

    private Activity openPkPage() {
        // setup() drives create, start and resume, so the views exist and the page's first load
        // has begun.
        return Robolectric.buildActivity(SchoolPkActivity.class, new Intent(app, SchoolPkActivity.class)).setup().get();
    }


    /** Taps the slot's add button, picks the school in the picker and hands the result back. */
    private static void addSchool(Activity pk, int slotId, int requestCode, String schoolName) throws Exception {
        // Both slots use the same child ids, so iv_add is looked up inside the given slot view.
        pk.findViewById(slotId).findViewById(R.id.iv_add).performClick();
        // Reading the next started activity consumes it, so each call sees only starts made since
        // the last one.
        ShadowActivity.IntentForResult started = shadowOf(pk).getNextStartedActivityForResult();
        assertEquals(SelectCityAndDriveSchool.class.getName(), started.intent.getComponent().getClassName());
        // The request code tells the slots apart: the tests expect 1 for item1 and 2 for item2.
        assertEquals(requestCode, started.requestCode);
        SelectCityAndDriveSchool picker = Robolectric.buildActivity(SelectCityAndDriveSchool.class, started.intent)
                .setup().get();
        View root = picker.getWindow().getDecorView();
        // The picker's list loads asynchronously, so this polls until the school's name appears on
        // screen.
        Wait.until(() -> texts(root).contains(schoolName));
        ListView list = (ListView) picker.findViewById(R.id.lv_school);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is compared to the name itself, so items must be name strings. If
            // no row matches, nothing is clicked and the finishing check below fails.
            if (schoolName.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        // Passing the started intent lets Robolectric match it to the recorded request and deliver
        // the result with that request code.
        shadowOf(pk).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String slotName(Activity pk, int slotId) {
        return ((TextView) pk.findViewById(slotId).findViewById(R.id.tv_school_name)).getText().toString();
    }

    @Test
    public void pickTwoSchoolsAndSeeTheComparison() throws Exception {
        Activity pk = openPkPage();
        TextView pkButton = (TextView) pk.findViewById(R.id.tv_pk);
        // Before any pick, the slot shows its placeholder and the button asks for schools.
        Wait.until(() -> "添加对比驾校".equals(slotName(pk, R.id.item1)));
        assertEquals("请添加需要对比的驾校", pkButton.getText().toString());

        addSchool(pk, R.id.item1, 1, "长沙东方驾校");
        Wait.until(() -> "长沙东方驾校".equals(slotName(pk, R.id.item1)));
        addSchool(pk, R.id.item2, 2, "长沙顺达驾校");
        Wait.until(() -> "长沙顺达驾校".equals(slotName(pk, R.id.item2)));
        // Only once both slots hold a school does the button switch to 开始对比.
        assertEquals("开始对比", pkButton.getText().toString());

        pkButton.performClick();
        ShadowActivity.IntentForResult compare = shadowOf(pk).getNextStartedActivityForResult();
        assertEquals(SchoolPkDetailActivity.class.getName(), compare.intent.getComponent().getClassName());
        SchoolPkDetailActivity detail = Robolectric.buildActivity(SchoolPkDetailActivity.class, compare.intent)
                .setup().get();
        View root = detail.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("— 基本信息 —"));
        // The header joins the two names without their 驾校 suffix, as in 长沙东方 PK 长沙顺达.
        assertTrue(texts(root).contains("长沙东方 PK 长沙顺达"));
    }

    @Test
    public void theSameSchoolCannotTakeBothSlots() throws Exception {
        Activity pk = openPkPage();
        addSchool(pk, R.id.item1, 1, "长沙东方驾校");
        Wait.until(() -> "长沙东方驾校".equals(slotName(pk, R.id.item1)));
        addSchool(pk, R.id.item2, 2, "长沙东方驾校");
        // After the duplicate is handed back, idling the main looper runs anything the page posted
        // before the slot is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Slot 2 keeps its placeholder, so the second copy of 长沙东方驾校 was not taken.
        assertEquals("添加对比驾校", slotName(pk, R.id.item2));
        assertEquals("请添加需要对比的驾校", ((TextView) pk.findViewById(R.id.tv_pk)).getText().toString());
        // Without both schools the button starts nothing.
        pk.findViewById(R.id.tv_pk).performClick();
        assertEquals(null, shadowOf(pk).getNextStartedActivityForResult());
    }

    @Test
    public void aRemovedSchoolFreesItsSlot() throws Exception {
        Activity pk = openPkPage();
        addSchool(pk, R.id.item1, 1, "长沙东方驾校");
        Wait.until(() -> "长沙东方驾校".equals(slotName(pk, R.id.item1)));

        // Clearing takes effect at once: the checks below run without waiting.
        pk.findViewById(R.id.item1).findViewById(R.id.iv_cancel).performClick();

        assertEquals("添加对比驾校", slotName(pk, R.id.item1));
        assertEquals(View.VISIBLE, pk.findViewById(R.id.item1).findViewById(R.id.iv_add).getVisibility());
    }
}
