/*
 * Saves 长沙 / 430100 as the setting's city and launches the district picker for a result from a
 * host activity. After waiting for the districts to load, it clicks one list position and checks
 * that the picker finishes with RESULT_OK and returns the district's name and id in its result
 * intent.
 */
package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolAddSelectAreaActivity;
import com.quarador.jiakao.android.system.MyApplication;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {
    @Test
    public void theAreaPickerListsTheCitysDistrictsAndReturnsThePickedOne() throws Exception {
        // The districts the picker lists come from this saved city code; without it, 岳麓区 would not
        // be expected.
        MyApplication.getInstance().getSetting().saveSchool("我的驾校", null, 0L, "长沙", "430100");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only records a for-result start on the host; startNext then builds the picker from that
        // intent.
        SchoolAddSelectAreaActivity.launchForResult(host, 2000);
        SchoolAddSelectAreaActivity picker = startNext(SchoolAddSelectAreaActivity.class);
        View root = picker.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("岳麓区"));
        assertTrue(texts(root).contains("选择区域"));

        ListView list = find(root, ListView.class);
        // Clicks position 2 with no row view. In the stub's district list that position holds 岳麓区,
        // id 430104, which the result extras must carry.
        list.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("岳麓区", shadowOf(picker).getResultIntent().getStringExtra(SchoolAddSelectAreaActivity.EXTRA_AREA_NAME));
        assertEquals(430104, shadowOf(picker).getResultIntent().getIntExtra(SchoolAddSelectAreaActivity.EXTRA_AREA_ID, 0));
    }
}
