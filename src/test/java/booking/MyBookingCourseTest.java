/*
 * Covers MyBookingCourseActivity, opened with no extras, listing StubBackend's bookings. One
 * booking is cancelled, and the activity's result must carry the cancelled course's id under the
 * key BookingCourseActivity names. forgetCancels resets StubBackend after each test, because a
 * cancel changes what later reads return.
 */
package booking;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingStatisticsActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.MyBookingCourseActivity;
import testsupport.Wait;

/**
 * 我的约课: the student's bookings from the stand-in; a cancelled one goes back to the booking screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingCourseTest {

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /** A cancel is kept by the stand-in: later reads are the files' own again. */
    @org.junit.After
    public void forgetCancels() {
        StubBackend.reset();
    }

    @Test
    public void theListShowsMyBookingsAndCancellingOneReportsItsCourse() throws Exception {
        MyBookingCourseActivity activity = Robolectric.buildActivity(MyBookingCourseActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // This known booking showing up marks the list as loaded.
        Wait.until(() -> Views.shows(root, "12月16日 14:00-16:00"));
        assertTrue(Views.shows(root, "李教练1 科目二"));
        assertTrue(Views.shows(root, "待确认"));
        assertTrue(Views.shows(root, "已完成"));
        // Only visible 取消 buttons are counted: two bookings can be cancelled, while others, such
        // as the finished one, cannot.
        assertEquals(2, Views.withText(root, "取消").stream().filter(View::isShown).count());

        // The first 取消 found is the one whose course, 70014, the result must report.
        Views.withText(root, "取消").get(0).performClick();

        Wait.until(() -> "已取消约课".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Views.shows(root, "已取消"));
        // The result holds the cancelled ids as an ArrayList; comparing with a one-element list
        // checks that this single cancel is reported and nothing else.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(new ArrayList<>(Collections.singletonList(70014L)),
                result.getSerializableExtra(BookingCourseActivity.Companion.getCourseIdKey()));
    }

    @Test
    public void theTitleBarLeadsToTheStatistics() {
        MyBookingCourseActivity activity = Robolectric.buildActivity(MyBookingCourseActivity.class).setup().get();
        ((View) Views.first(activity.getWindow().getDecorView(), "约课统计").getParent()).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookingStatisticsActivity.class.getName(), intent.getComponent().getClassName());
    }
}
