/*
 * Covers BookingStatisticsActivity, whose figures come from StubBackend, and
 * ChangeBookingInfoActivity, reached from it to change the booking name. The name test follows the
 * start-for-result hop by hand: it takes the intent the statistics screen started and builds the
 * change screen from that same intent. It then checks that a saved name lands in PreferenceUtils
 * under the group and key BookingCourseFragment defines, and that the screen finishes with
 * RESULT_OK.
 */
package booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingStatisticsActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.ChangeBookingInfoActivity;
import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCourseFragment;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/**
 * 约课统计: totals and, per subject, the hours still to practise, from the backend stand-in; the
 * booking name it counts by can be changed.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingStatisticsTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class; none of these tests books or cancels anything, so nothing is
        // reset between them.
        StubBackend.start();
    }

    @Test
    public void theStatisticsShowTotalsAndWhatEachSubjectStillNeeds() throws Exception {
        BookingStatisticsActivity activity = Robolectric.buildActivity(BookingStatisticsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The title is waited for first; the figures are then checked without further waiting.
        Wait.until(() -> Views.shows(root, "约课统计"));
        // Totals and the hours still missing per subject, as StubBackend serves them: for example,
        // 科目二 still lacks 4 hours and 科目三 lacks 18.
        assertTrue(Views.shows(root, "9"));
        assertTrue(Views.shows(root, "18"));
        assertTrue(Views.shows(root, "科目二"));
        assertTrue(Views.shows(root, "还差4学时"));
        assertTrue(Views.shows(root, "科目三"));
        assertTrue(Views.shows(root, "还差18学时"));
    }

    @Test
    public void theBookingNameCanBeChangedFromTheExplanation() throws Exception {
        BookingStatisticsActivity statistics = Robolectric.buildActivity(BookingStatisticsActivity.class).setup().get();
        View root = statistics.getWindow().getDecorView();
        Wait.until(() -> Views.shows(root, "修改"));
        Views.first(root, "修改").performClick();
        // 修改 starts ChangeBookingInfoActivity for a result, and that recorded intent is used to
        // build the next screen.
        ShadowActivity.IntentForResult forResult = shadowOf(statistics).getNextStartedActivityForResult();
        assertEquals(ChangeBookingInfoActivity.class.getName(), forResult.intent.getComponent().getClassName());

        ChangeBookingInfoActivity change = Robolectric.buildActivity(ChangeBookingInfoActivity.class, forResult.intent).setup().get();
        // The name field is waited for before it is cleared.
        Wait.until(() -> change.findViewById(R.id.edt_booking_name) != null);
        ((EditText) change.findViewById(R.id.edt_booking_name)).setText("");
        // An empty name is refused with a toast, and the screen does not finish.
        change.findViewById(R.id.tv_booking_save).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.edt_booking_name)).setText("林小明");
        // A non-empty name finishes the screen with RESULT_OK.
        change.findViewById(R.id.tv_booking_save).performClick();
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        // The saved name is read back with an empty default, so a value that was never stored
        // fails the check.
        assertEquals("林小明", PreferenceUtils.getString(BookingCourseFragment.getSAVED_BOOKING_GROUP(),
                BookingCourseFragment.getSAVED_BOOKING_USERNAME_KEY(), ""));
    }

    @Test
    public void theBackButtonLeavesTheScreen() throws Exception {
        BookingStatisticsActivity activity = Robolectric.buildActivity(BookingStatisticsActivity.class).setup().get();
        // The back button's id comes from the pay module's R; the test waits until it can be found
        // before clicking.
        Wait.until(() -> activity.findViewById(cn.callalin.android.pay.R.id.iv_back) != null);
        activity.findViewById(cn.callalin.android.pay.R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
