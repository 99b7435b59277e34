/*
 * Shows the school or coach share-card dialog on a bare FragmentActivity and checks what the
 * backend reply fills in. open adds the dialog under a fixed tag and drains the main looper so its
 * view exists; text reads a TextView from the dialog's window. The school and coach cases wait for
 * the card name and check the school-info row, and the school case shares once loaded; an unknown
 * id must show a failure toast, keep share disabled, and still close on cancel.
 */
package coursecoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.course.fragment.CourseShareDialog;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** The school or coach share card ("分享名片") the detail pages' More menus open. */
@RunWith(RobolectricTestRunner.class)
public class CourseShareDialogTest {
    /**
     * Static and run once, so every test in the class uses the one backend started here.
     */
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static CourseShareDialog open(FragmentActivity activity, long id, boolean isSchool) {
        CourseShareDialog dialog = CourseShareDialog.newInstance(id, isSchool);
        // The fixed tag is how the tests later find, or fail to find, the dialog fragment after it
        // closes.
        dialog.show(activity.getSupportFragmentManager(), "分享名片");
        // Drains the main looper so the dialog is really shown and its views can be looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(CourseShareDialog dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void theSchoolCardShowsTheSchoolAndCanBeSharedOnceLoaded() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseShareDialog dialog = open(activity, 1001, true);

        Wait.until(() -> "长沙东方驾校".equals(text(dialog, R.id.tv_card_name)));
        // A school card hides the school-info row; the coach card shows it with the coach's
        // school.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.ll_school_info).getVisibility());
        assertEquals("立减200元", text(dialog, R.id.tv_favourable_1));
        assertTrue(text(dialog, R.id.tv_code_remind).contains("为长沙东方驾校打call"));
        // The share button is enabled only after the card has loaded, so the test waits for it
        // before clicking.
        Wait.until(() -> dialog.getDialog().findViewById(R.id.tv_share).isEnabled());

        dialog.getDialog().findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing closes the dialog, so no fragment is left under the tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("分享名片"));
    }

    @Test
    public void theCoachCardShowsTheCoachsSchoolLine() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseShareDialog dialog = open(activity, 2001, false);

        Wait.until(() -> "李".equals(text(dialog, R.id.tv_card_name)));
        // For a coach id the school-info row becomes visible and names the coach's school.
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.ll_school_info).getVisibility());
        assertEquals("长沙东方驾校", text(dialog, R.id.tv_school_name));
    }

    @Test
    public void anUnknownCardSaysItFailedAndCannotBeShared() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An id with no card on the backend drives the failure path.
        CourseShareDialog dialog = open(activity, 9999, true);

        Wait.until(() -> "名片加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed load the share button stays disabled.
        assertFalse(dialog.getDialog().findViewById(R.id.tv_share).isEnabled());
        // Cancel must still close the dialog after a failed load.
        dialog.getDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("分享名片"));
    }
}
