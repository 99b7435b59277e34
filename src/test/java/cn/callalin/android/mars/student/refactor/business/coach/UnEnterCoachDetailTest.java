/*
 * Launches UnEnterCoachActivity through its static launch method from a plain activity, starts the
 * intent that call recorded, and finds the detail view in its window. With coach id 7602, the card
 * fills in the name, introduction and action texts, and the share area opens CoachDetailPopView
 * over it. With 9999, the net error view shows, and the scroll and loading views are gone.
 * SchoolScreens provides the intent starting, the view lookup and the collection of visible text.
 */
package cn.callalin.android.mars.student.refactor.business.coach;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.coach.activity.UnEnterCoachActivity;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPopView;
import cn.callalin.android.mars.student.refactor.business.coach.view.UnEnterCoachDetailFragmentView;
import testsupport.Wait;

/** 未入驻教练详情, opened as the 我的教练 card opens it for a bound coach who has not entered. */
@RunWith(RobolectricTestRunner.class)
public class UnEnterCoachDetailTest {

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * Kept in a field so a test can search this screen's window after open has returned.
     */
    private UnEnterCoachActivity screen;

    private UnEnterCoachDetailFragmentView open(long id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records an activity start on the host. startNext checks that the start is
        // for UnEnterCoachActivity and builds it from that intent.
        UnEnterCoachActivity.launch(host, id, false);
        screen = startNext(UnEnterCoachActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return find(screen.getWindow().getDecorView(), UnEnterCoachDetailFragmentView.class);
    }

    @Test
    public void theCoachsCardShowsAndTheMenuOpensOverIt() throws Exception {
        UnEnterCoachDetailFragmentView detail = open(7602);
        // The detail loads asynchronously, so the test waits until the coach's name is among the
        // visible texts.
        Wait.until(() -> texts(detail).contains("钱师傅"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(java.util.Arrays.asList(
                "科二科三都带，周末也可约。", "邀请教练", "电话", "约课")));
        // Once the data is shown, the loading view must be gone.
        assertEquals(View.GONE, detail.getLoadingView().getVisibility());

        detail.getTitleView().getTopShareLayout().performClick();
        // The pop view is added into the same window, so it is found by searching the decor view
        // again.
        assertTrue(find(screen.getWindow().getDecorView(), CoachDetailPopView.class) != null);
    }

    @Test
    public void aCoachTheServerDoesNotKnowShowsTheRetryView() throws Exception {
        UnEnterCoachDetailFragmentView detail = open(9999);
        // For an unknown id, loading ends in the error view rather than the content.
        Wait.until(() -> detail.getNetErrorView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.getScrollView().getVisibility());
        assertEquals(View.GONE, detail.getLoadingView().getVisibility());
    }
}
