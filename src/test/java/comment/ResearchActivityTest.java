/*
 * Opens the coach survey screen through its launcher, checks that the coach id rides in the
 * intent, and waits until three question rows have loaded into the content layout. The tests then
 * tick yes or no on those rows and press submit: a full set of answers shows the thank-you toast
 * and finishes the screen, while one missing answer shows a completion toast and keeps the screen
 * open.
 */
package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.ui.activity.ResearchActivity;
import cn.callalin.android.mars.student.ui.mvp.view.ResearchItemView;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** 驾考小调查: questions from the backend stand-in; every one must be answered before the answers go. */
@RunWith(RobolectricTestRunner.class)
public class ResearchActivityTest {
    private ResearchActivity activity;
    /**
     * The layout the screen fills with one ResearchItemView per question; setUp waits until it
     * holds three, so the indexes 0 to 2 used by question are valid.
     */
    private LinearLayout questions;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplicationConfig(app);
        // launch only queues an intent on the application; the test takes it back and builds the
        // activity itself, and the extra under getCoachIdKey must read 2001 rather than the
        // default 0.
        ResearchActivity.launcher.launch(app, 2001L);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(2001L, started.getLongExtra(ResearchActivity.launcher.getCoachIdKey(), 0));
        activity = Robolectric.buildActivity(ResearchActivity.class, started).setup().get();
        questions = activity.findViewById(R.id.ll_content);
        // The rows arrive from the backend after setup, so the tests cannot touch them until all
        // three exist.
        Wait.until(() -> questions.getChildCount() == 3);
    }

    private ResearchItemView question(int index) {
        return (ResearchItemView) questions.getChildAt(index);
    }

    @Test
    public void answeringEveryQuestionSendsTheSurvey() throws Exception {
        assertEquals("1.", question(0).getTvNum().getText().toString());
        assertEquals("教练是否准时到场教学？", question(0).getTvTitle().getText().toString());

        // Answers are mixed yes and no; any choice counts as answered, and row 0's yes is then
        // marked selected.
        question(0).getRlYes().performClick();
        question(1).getRlNo().performClick();
        question(2).getRlYes().performClick();
        assertTrue(question(0).getRlYes().isSelected());
        activity.findViewById(R.id.tv_submit).performClick();

        // The thank-you toast comes after the answers are sent, so the test waits for it before
        // checking the screen is finishing.
        Wait.until(() -> "感谢您参与调查".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnansweredQuestionStopsTheSubmit() throws Exception {
        // Row 2 is left unanswered, so submit must stop with the toast and leave the screen open.
        question(0).getRlYes().performClick();
        question(1).getRlNo().performClick();
        activity.findViewById(R.id.tv_submit).performClick();

        assertEquals("请完成所有题目", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
