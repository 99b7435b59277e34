/*
 * Shows ConfirmDialogFragment in a fresh activity and reads its views by id. The first test uses
 * the two-argument create, checks the default button texts, and checks that cancel dismisses the
 * dialog. The second uses the five-argument create with a null title and a final true, then checks
 * which views are hidden and that sure reaches the listener.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quarador.jiakao.android.R;

/** The confirm dialog: its texts, cancel closes it, sure goes to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {

    /**
     * Each call builds its own activity. Idling the main looper lets the show transaction commit,
     * so getDialog returns the dialog that is showing.
     */
    private Dialog show(ConfirmDialogFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.show(activity.getSupportFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTextsAndCancelCloses() {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.create("提示", "确定删除吗？");
        Dialog dialog = show(fragment);
        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog, R.id.common_dialog_title));
        assertEquals("确定删除吗？", text(dialog, R.id.common_dialog_message));
        assertEquals("取消", text(dialog, R.id.common_dialog_cancel));
        assertEquals("确定", text(dialog, R.id.common_dialog_sure));

        dialog.findViewById(R.id.common_dialog_cancel).performClick();
        // Idles first so any queued dismissal has run before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sureGoesToListenerAndJustOneHidesCancel() {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.create(null, "已提交", "取消", "知道了", true);
        // A one-element array lets the lambda set a flag that the test can read afterwards.
        final boolean[] sure = {false};
        fragment.setSureListener(v -> sure[0] = true);
        Dialog dialog = show(fragment);
        // With a null title the title view is gone, and with the last argument true the cancel
        // button is gone as well.
        assertEquals(View.GONE, dialog.findViewById(R.id.common_dialog_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.common_dialog_cancel).getVisibility());

        // The flag is checked right after the click with no looper idle, so the listener must be
        // called directly from the click.
        dialog.findViewById(R.id.common_dialog_sure).performClick();
        assertTrue(sure[0]);
    }
}
