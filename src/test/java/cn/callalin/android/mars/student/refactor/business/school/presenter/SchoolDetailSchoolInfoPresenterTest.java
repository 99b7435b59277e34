/*
 * Builds the detail page's school-info rows for a stub school, taps each row and checks which
 * screen it starts; the intro screen is then run and its text read. A second case removes the
 * brand story to check that its row and divider hide and that a tap starts nothing. Started
 * activities are read from the application's shadow: nextStarted peeks and getNextStartedActivity
 * consumes, so the order of peeks and pops decides which launch each assertion sees.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.school.activity.LearnProcessActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailIntroActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolStoryActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSchoolInfoView;
import testsupport.Wait;

/** The school-info rows of the detail page open the learning process, the brand story and the intro. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailSchoolInfoPresenterTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * Each call inflates the rows in a new host activity and binds the given detail, so tests
     * share no view state.
     */
    private static SchoolDetailSchoolInfoView rows(JiaXiaoDetail detail) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolDetailSchoolInfoView view = SchoolDetailSchoolInfoView.inflateFromContext(host);
        new SchoolDetailSchoolInfoPresenter(view).showDetail(detail);
        return view;
    }

    /**
     * Peeks without removing, so the same launch can be read again; it returns null when nothing
     * has been started.
     */
    private static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreenAndTheIntroShowsTheSchoolsFacts() throws Exception {
        JiaXiaoDetail detail = loadDetail("1001");
        SchoolDetailSchoolInfoView view = rows(detail);

        view.getRlLearnProcess().performClick();
        assertEquals(LearnProcessActivity.class.getName(), nextStarted());
        // Pops the learning-process launch so that the next peek sees what the story row starts,
        // not the same intent again.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        view.getRlSchoolStory().performClick();
        assertEquals(SchoolStoryActivity.class.getName(), nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        view.getRlSchoolIntro().performClick();
        // The intro is actually started here and its text checked, not just its class name.
        SchoolDetailIntroActivity intro = startNext(SchoolDetailIntroActivity.class);
        View root = intro.getWindow().getDecorView();
        // The intro's facts appear after the screen starts, so the test waits for the scale
        // heading before reading.
        Wait.until(() -> texts(root).contains("驾校规模"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("长沙东方驾校"));
        // The coach and student counts are the entry right after the scale heading, so this relies
        // on texts keeping layout order.
        assertEquals("教练：11名      学员：837名", shown.get(shown.indexOf("驾校规模") + 1));
        assertTrue(shown.contains("驾校设施"));
        assertTrue(shown.contains("免费WiFi"));
        assertTrue(shown.contains("提供班车"));
        assertTrue(shown.contains("我是驾校，入驻宝典完善驾校信息"));
    }

    @Test
    public void withoutABrandStoryItsRowIsHiddenAndNothingOpens() throws Exception {
        JiaXiaoDetail detail = loadDetail("1003");
        // Clearing the brand story after loading forces the case where the school has none.
        detail.setBrandStoryDetail(null);
        SchoolDetailSchoolInfoView view = rows(detail);

        assertEquals(View.GONE, view.getRlSchoolStory().getVisibility());
        // The getLineProcess divider hides together with the story row.
        assertEquals(View.GONE, view.getLineProcess().getVisibility());
        view.getRlSchoolStory().performClick();
        assertNull(nextStarted());
    }
}
