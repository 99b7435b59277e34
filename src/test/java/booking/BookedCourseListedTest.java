/*
 * Drives the booking flow end to end through real activities backed by StubBackend. A test books a
 * class from the 约课 screen, then opens 我的约课 to check that the booking is listed, or cancels it and
 * checks that the place count on a reopened booking screen drops back. Every screen is reached the
 * way a user reaches it: BookingNavigator.book or a click queues an intent, and startNext builds
 * and sets up the activity from that intent. startNext also records each controller in started so
 * that signOut can tear every activity down. signIn resets StubBackend before each test, so a
 * booking made in one test never shows up in the next.
 */
package booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.booking.BookingNavigator;
import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.MyBookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCourseFragment;
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** A class booked through 约课 is listed in 我的约课, takes one of its places, and a cancel gives it back. */
@RunWith(RobolectricTestRunner.class)
public class BookedCourseListedTest {
    /**
     * Every controller startNext has set up, in the order the activities were started; signOut
     * walks this list so that no activity opened by one test outlives it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        // start comes before reset so the backend exists before its state is cleared; together
        // they make each test begin from StubBackend's own data rather than from bookings an
        // earlier test made.
        StubBackend.start();
        StubBackend.reset();
        AuthUser user = new AuthUser();
        user.setCallalinId("u2001");
        user.setPhone("13800138000");
        // The booking screens act for this account; BookingNavigatorTest shows that a signed-out
        // user is sent to sign in instead of to 约课.
        AccountManager.getInstance().login(user);
    }

    @After
    public void signOut() {
        for (ActivityController<?> controller : started) {
            // Each activity is taken down in the usual lifecycle order, pause then stop then
            // destroy, before the account and backend state are cleared below.
            controller.pause().stop().destroy();
        }
        AccountManager.getInstance().logout();
        StubBackend.reset();
    }

    /**
     * Takes the next started intent off the application's record and asserts that it targets type.
     * It then builds and fully sets up that activity with the same intent, so extras such as the
     * coach id reach it. If nothing was started the intent is null and the getComponent call
     * throws, so callers must have just triggered a start.
     */
    private <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** 约课 for 李教练1, as the school and coach pages start it. */
    private BookingCourseActivity openBooking() throws Exception {
        // The coach id together with registerStatus 1 is the combination BookingNavigatorTest
        // shows opening BookingCourseActivity; with status 0 an invite dialog appears instead, and
        // startNext would find no matching activity.
        BookingCourseModel coach = new BookingCourseModel();
        coach.setCoachId(5001);
        coach.setCoachName("李教练1");
        coach.setRegisterStatus(1);
        // book only queues the intent here; nothing is on screen until startNext builds the
        // activity from it.
        BookingNavigator.book(coach);
        BookingCourseActivity activity = startNext(BookingCourseActivity.class);
        // Rows are searched for only after the coach's name appears, so the schedule data is on
        // screen by then.
        Wait.until(() -> Views.shows(activity.getWindow().getDecorView(), "李教练1"));
        return activity;
    }

    /**
     * Books the class whose row shows timeAndSubject. The label's parent is the row, and its
     * tv_about button opens BookingCourseFragment, which is found by its class-name tag. A name is
     * filled in because an empty one is refused with a toast, as BookingCourseTest shows. The
     * method returns only once the white_list confirmation is visible, so callers must pick a
     * class that is confirmed at once.
     */
    private static void book(BookingCourseActivity activity, String timeAndSubject) throws Exception {
        View row = (View) Views.first(activity.getWindow().getDecorView(), timeAndSubject).getParent();
        row.findViewById(R.id.tv_about).performClick();
        // The fragment transaction is posted to the main looper; without idling, findFragmentByTag
        // would still return null.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((BookingCourseFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BookingCourseFragment.class.getName())).getView();
        ((EditText) dialog.findViewById(R.id.tv_name)).setText("小林");
        dialog.findViewById(R.id.tv_sure).performClick();
        Wait.until(() -> dialog.findViewById(R.id.white_list).getVisibility() == View.VISIBLE);
    }

    /**
     * Climbs from the 我的约课 label to its nearest clickable ancestor, because the label itself need
     * not take clicks. The loop relies on such an ancestor existing.
     */
    private View openMyBookings(BookingCourseActivity booking) throws Exception {
        View entry = Views.first(booking.getWindow().getDecorView(), "我的约课");
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        View root = startNext(MyBookingCourseActivity.class).getWindow().getDecorView();
        // This date belongs to a booking already in StubBackend's data and only signals that the
        // list has loaded; the new booking is checked by the caller.
        Wait.until(() -> Views.shows(root, "12月16日 14:00-16:00"));
        scrollToTop(root);
        return root;
    }

    /** The list may have scrolled to its load-more row; the user scrolls back to the newest booking. */
    private static void scrollToTop(View view) {
        // Recurses through every child, so each list in the tree is found wherever it sits in the
        // hierarchy, and every one is reset, not just the first.
        if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
            // Idling lets the selection change and the work it posts run before the caller reads
            // any rows.
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToTop(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The booking screen's row 08:00-10:00 科目二 appears in 我的约课 as 12月15日 08:00-10:00, the same
     * date BookingCourseTest reads in the confirmation panel.
     */
    @Test
    public void aClassBookedIsListedInMyBookings() throws Exception {
        BookingCourseActivity booking = openBooking();
        book(booking, "08:00-10:00 科目二");

        View mine = openMyBookings(booking);
        Wait.until(() -> Views.shows(mine, "12月15日 08:00-10:00"));
    }

    @Test
    public void aBookingTakesAPlaceUntilItIsCancelled() throws Exception {
        book(openBooking(), "08:00-10:00 科目二");
        BookingCourseActivity again = openBooking();
        Wait.until(() -> Views.shows(again.getWindow().getDecorView(), "已约课人数（2/4）"));

        View mine = openMyBookings(again);
        View row = Views.first(mine, "12月15日 08:00-10:00");
        // Climbs from the date label to the lowest ancestor that contains a 取消 button, taken as
        // this booking's row, so the cancel clicked belongs to this booking and not to another one
        // in the list.
        while (Views.withText(row, "取消").isEmpty()) {
            row = (View) row.getParent();
        }
        Views.withText(row, "取消").get(0).performClick();
        // The booking screen is reopened only after the toast confirms the cancel went through.
        Wait.until(() -> "已取消约课".equals(ShadowToast.getTextOfLatestToast()));
        View after = openBooking().getWindow().getDecorView();
        Wait.until(() -> Views.shows(after, "已约课人数（1/4）"));
    }
}
