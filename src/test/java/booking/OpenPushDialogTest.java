/*
 * Checks when OpenPushDialog.showPushDialog actually adds its dialog. Each promptAfterBooking call
 * sets up a fresh activity, asks for the prompt, runs the looper and looks the dialog up by the
 * tag DialogShowUtils gives for the class. It returns null if no dialog was added. Notifications
 * are switched through the NotificationManager shadow, and the limit of two prompts holds across
 * fresh activities within a test.
 */
package booking;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.mars.student.refactor.business.course.fragment.OpenPushDialog;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;

/** The push prompt after a booking: only while notifications are off, and at most twice. */
@RunWith(RobolectricTestRunner.class)
public class OpenPushDialogTest {

    private static Fragment promptAfterBooking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenPushDialog.Companion.showPushDialog(activity.getSupportFragmentManager());
        // The dialog transaction is posted, so the looper is idled before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(DialogShowUtils.getClassName(OpenPushDialog.class));
    }

    private static void notificationsEnabled(boolean enabled) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow's switch is the notification state the prompt is decided on in these tests.
        shadowOf(manager).setNotificationsEnabled(enabled);
    }

    @Test
    public void withNotificationsOffThePromptShowsTwiceThenNoMore() {
        notificationsEnabled(false);
        assertNotNull(promptAfterBooking());
        assertNotNull(promptAfterBooking());
        // The third call uses yet another activity and still gets no prompt, so the limit is not
        // tied to one activity.
        assertNull(promptAfterBooking());
    }

    @Test
    public void withNotificationsOnThereIsNoPrompt() {
        notificationsEnabled(true);
        // With notifications on, even the first call adds no dialog.
        assertNull(promptAfterBooking());
    }
}
