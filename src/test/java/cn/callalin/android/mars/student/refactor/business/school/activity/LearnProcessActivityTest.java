/*
 * Opens the learning-process screen for school 1001 from the stub backend and checks the summary
 * header and the numbered steps. The launcher is handed only the school's sign-up procedure, not
 * the whole detail. The steps are read back as flat text through SchoolScreens.texts, so the
 * assertions depend on that list keeping layout order: each step's number sits just before its
 * title and its description just after.
 */
package cn.callalin.android.mars.student.refactor.business.school.activity;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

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
public class LearnProcessActivityTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void theSchoolsStepsShowNumberedUnderItsSummary() throws Exception {
        JiaXiaoDetail detail = loadDetail("1001");

        LearnProcessActivity.Launcher.launch(RuntimeEnvironment.getApplication(), detail.getBaomingProcedureDetail());
        LearnProcessActivity activity = startNext(LearnProcessActivity.class);
        View root = activity.getWindow().getDecorView();
        // The steps fill in after the screen starts, so the test waits for the second step's
        // title; reading earlier could find only the header.
        Wait.until(() -> texts(root).contains("体检"));

        List<String> shown = texts(root);
        assertTrue(shown.contains("学车流程"));
        assertTrue(shown.contains("报名到拿证共五步"));
        int first = shown.indexOf("报名");
        assertEquals("1", shown.get(first - 1));
        assertEquals("到店或线上报名，提交身份证", shown.get(first + 1));
        assertEquals("2", shown.get(shown.indexOf("体检") - 1));
        ListView list = find(root, ListView.class);
        // With header or footer views the ListView wraps its adapter, so the adapter count
        // includes them; subtracting both leaves only the five step rows, with the summary left
        // out.
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
