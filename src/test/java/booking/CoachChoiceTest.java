/*
 * Covers the two screens a coach is picked from. SwitchCoachActivity, opened with the current
 * coach id, returns the tapped coach's id as its result and finishes. SearchCoachActivity filters
 * coaches as text is typed and starts BookingCourseActivity for the coach whose book button is
 * tapped. Both read their coaches from StubBackend, started once for the class, and ids 5001 and
 * 5003 are the coaches BookingCourseTest switches between.
 */
package booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SwitchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.course.view.SwitchCoachItemView;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/**
 * Choosing the coach to book with: switching among the bound coaches, or searching for one.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachChoiceTest {

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void switchingCoachReturnsTheChosenCoach() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchCoachActivity.class)
                .putExtra(BookingCourseActivity.getCoachIdKey(), 5001L);
        SwitchCoachActivity activity = Robolectric.buildActivity(SwitchCoachActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Wait.until(() -> Views.shows(root, "刘教练3"));
        // Each entry is found two parents up from its name label; the current coach's entry shows
        // its select mark.
        SwitchCoachItemView current = (SwitchCoachItemView) Views.first(root, "李教练1").getParent().getParent();
        assertEquals(View.VISIBLE, current.getTvSelect().getVisibility());

        ((View) Views.first(root, "刘教练3").getParent().getParent()).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5003L, shadowOf(activity).getResultIntent().getLongExtra(BookingCourseActivity.getCoachIdKey(), 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchingFindsCoachesToBookWith() throws Exception {
        SearchCoachActivity activity = Robolectric.buildActivity(SearchCoachActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Before any search, the intro image is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_intro).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_search)).setText("刘");
        Wait.until(() -> Views.shows(root, "刘教练3"));
        assertTrue(Views.shows(root, "找到1位教练"));

        ((View) Views.first(root, "刘教练3").getParent().getParent()).findViewById(R.id.tv_book).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookingCourseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5003L, started.getLongExtra(BookingCourseActivity.getCoachIdKey(), 0));
    }

    @Test
    public void aSearchWithoutResultsOffersToInviteTheCoach() throws Exception {
        SearchCoachActivity activity = Robolectric.buildActivity(SearchCoachActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_search)).setText("没有这个教练");
        Wait.until(() -> activity.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_list_view).getVisibility());
    }
}
