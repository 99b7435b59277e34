/*
 * Launches the switch-school tip screen from a host activity and waits for its title. It then
 * checks that one text on the screen begins with the message telling a student whose school was
 * bound by the school that they cannot switch on their own.
 */
package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.mars.student.refactor.business.school.activity.SwitchSchoolForBActivity;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class SwitchSchoolTipTest {
    @Test
    public void aSchoolBoundStudentIsToldToAskTheSchoolToSwitch() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchSchoolForBActivity.launch(host);
        View root = startNext(SwitchSchoolForBActivity.class).getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("切换驾校提示页"));
        // Matches with startsWith, because the shown text continues past this opening sentence.
        assertTrue(texts(root).stream().anyMatch(t -> t.startsWith("您的驾校由您报名的驾校为您绑定，暂不支持自行切换")));
    }
}
