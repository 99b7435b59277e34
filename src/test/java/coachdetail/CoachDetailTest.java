/*
 * Checks CoachDetailActivity's page content and its booking and comment entries against
 * StubBackend, which is started once for the class. open sets the application config, launches the
 * detail screen from a plain host and takes the started screen through startNext. Each test then
 * waits for the location view, which marks the page as filled. textView and tap find views by
 * their exact text, and tap climbs to the nearest clickable ancestor, so the tests act on what a
 * user sees rather than on view ids.
 */
package coachdetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView;
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CoachDetailTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static CoachDetailActivity open(long coachId) {
        // Set on every open, so each test that opens a screen has the config in place without a
        // separate setup method.
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As the ranking, search and my-coach rows open it.
        CoachDetailActivity.launch(host, coachId);
        // startNext fails unless the launch really started CoachDetailActivity, and it returns
        // that screen.
        return startNext(CoachDetailActivity.class);
    }

    @Test
    public void theCoachDetailShowsTheStandInsCoach() throws Exception {
        CoachDetailActivity detail = open(5001);
        View root = detail.getWindow().getDecorView();
        Wait.until(() -> find(root, CoachDetailLocationView.class) != null);

        List<String> shown = texts(root);
        assertTrue(shown.contains("教练详情"));
        assertTrue(shown.contains("东方驾校一号训练场"));
        // The coach runs a gold-coach activity, so its banner comes right under the header.
        FragmentCoachDetailView page = find(root, FragmentCoachDetailView.class);
        // Child 0 of the content container is the header, so the banner must sit at index 1.
        assertTrue(page.getContentLl().getChildAt(1) instanceof CoachDetailGoldCoachView);
        // The stars take their own width, so the texts beside them are drawn.
        for (String text : new String[]{"4.1分", "67学员", "3节课可约"}) {
            // A width of 0 would mean the text was laid out but squeezed out by the stars. Passing
            // the text as the message names which one failed.
            assertTrue(text, textView(root, text).getWidth() > 0);
        }
    }

    @Test
    public void bookingFromTheDetailOpensTheCoachsScheduleAndEveryListedCoachCanBeCommented() throws Exception {
        // Signed in with only a nickname. The finally block logs out, so a failing assertion
        // cannot leave the account signed in for later tests.
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
        try {
            View root = open(5001).getWindow().getDecorView();
            Wait.until(() -> find(root, CoachDetailLocationView.class) != null);
            // 约课 opens the booking screen with the coach's id in the long extra coachId. A missing
            // extra would read as the default 0 and fail against 5001.
            tap(root, "约课");
            assertEquals(5001L, startNext(cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity.class).getIntent().getLongExtra("coachId", 0));

            // A second coach, 5011, is opened to check that commenting is offered on a coach other
            // than the first.
            View other = open(5011).getWindow().getDecorView();
            Wait.until(() -> texts(other).contains("李教练11"));
            tap(other, "写点评");
            // The comment screen starts after asynchronous work, so each poll drains the main
            // looper before checking for a started activity.
            Wait.until(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            });
            startNext(SendCommentActivity.class);
        } finally {
            AccountManager.getInstance().logout();
        }
    }

    @Test
    public void signedOutAPostIsAnsweredNoAndNothingIsSent() throws Exception {
        // Signed out here: the comment screen still opens, but posting must be refused.
        View root = open(5001).getWindow().getDecorView();
        Wait.until(() -> find(root, CoachDetailLocationView.class) != null);
        tap(root, "写点评");
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // The fifth star is tapped and some text is entered, so the form is complete and a refusal
        // cannot come from an empty rating or empty content.
        SendCommentActivity screen = startNext(SendCommentActivity.class);
        ((ViewGroup) screen.findViewById(R.id.rating_bar)).getChildAt(4).performClick();
        ((TextView) screen.findViewById(R.id.edt_content)).setText("教练很耐心，场地也很宽敞");
        tap(screen.getWindow().getDecorView(), "发表");
        // The pause lets any posting work finish. The screen staying open and no service being
        // started together show that nothing was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none does. contentEquals compares against any CharSequence, including
     * styled text.
     */
    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Labels are often inner TextViews of a clickable row, so the walk goes up to the first
     * clickable ancestor. A label that is not found makes view null and throws.
     */
    private static void tap(View root, String text) {
        View view = textView(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void aCoachWithoutFieldNameShowsTheFieldAddressAndNoGoldBanner() throws Exception {
        CoachDetailActivity detail = open(5002);
        View root = detail.getWindow().getDecorView();
        Wait.until(() -> find(root, CoachDetailLocationView.class) != null);

        // Coach 5002 has no field name, so the field address is shown in its place. With no
        // gold-coach activity, no banner view is built at all.
        assertTrue(texts(root).contains("长沙市东方路8号训练场"));
        assertNull(find(root, CoachDetailGoldCoachView.class));
    }
}
