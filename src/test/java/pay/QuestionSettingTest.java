/*
 * Drives the question-bank settings screen under Robolectric. Before the test, StubBackend is
 * started and the database directory is given free space. The test builds the activity from an
 * explicit intent and clicks the switch row, expecting the car picker as the next started
 * activity. It then clicks the update row and expects the toast to go from the in-progress text to
 * the done text.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.my.QuestionSettingActivity;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.splash.select_car.activity.SelectCarActivity;
import dbfile.DbFileManager;
import testsupport.Wait;

/** 题库设置, opened by intent: 切换题库 opens the car-type picker, 题库更新 downloads the bank again. */
@RunWith(RobolectricTestRunner.class)
public class QuestionSettingTest {
    @Before
    public void setUp() {
        StubBackend.start();
        // registerStats reports 100000 total, free and available blocks for the database
        // directory, so any StatFs query on that path sees room for the bank.
        ShadowStatFs.registerStats(DbFileManager.getDbDir(), 100000, 100000, 100000);
    }

    @Test
    public void switchOpensTheCarPickerAndUpdateDownloadsTheBank() throws Exception {
        QuestionSettingActivity activity = Robolectric.buildActivity(QuestionSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionSettingActivity.class)).setup().get();

        activity.findViewById(R.id.switch_question).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectCarActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.question_update).performClick();
        assertEquals("正在更新题库…", ShadowToast.getTextOfLatestToast());
        // The done toast does not appear within the click, so Wait.until polls for it instead of
        // asserting at once.
        Wait.until(() -> "题库已更新".equals(ShadowToast.getTextOfLatestToast()));
    }
}
