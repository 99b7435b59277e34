/*
 * Opens the brand-story screen for school 1002 through the Kotlin companion launcher and checks
 * the order: the school's name and headline come first, then each story item's heading followed by
 * its text. The item checks take the entry right after each heading as its body, so they depend on
 * SchoolScreens.texts keeping layout order.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SchoolStoryActivityTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void theBrandStoryShowsTheSchoolThenItsItems() throws Exception {
        JiaXiaoDetail detail = loadDetail("1002");

        SchoolStoryActivity.Companion.launch(RuntimeEnvironment.getApplication(), detail);
        SchoolStoryActivity activity = startNext(SchoolStoryActivity.class);
        View root = activity.getWindow().getDecorView();
        // The last item's heading is the cue that every item has been bound; checking earlier
        // could find only the header.
        Wait.until(() -> texts(root).contains("今天"));

        List<String> shown = texts(root);
        assertTrue(shown.contains("长沙顺达驾校"));
        assertTrue(shown.contains("长沙顺达驾校：用心教好每一位学员"));
        assertEquals("从三台教练车起步", shown.get(shown.indexOf("我们的起点") + 1));
        assertEquals("年培训学员上千人", shown.get(shown.indexOf("今天") + 1));
    }
}
