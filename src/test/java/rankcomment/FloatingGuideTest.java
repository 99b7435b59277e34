/*
 * Shows FloatingGuideDialogFragment in a fresh FragmentActivity, with a TextView tip as its bottom
 * view, and idles the main looper so the dialog is up before anything is asserted.
 * EventTracker.shouldShowGuide reports whether the guide under a key should still be shown;
 * closing it through the skip button, or through a tap on a cancelable guide, must turn that to
 * false. A tap on a non-cancelable guide must leave it open. Each test uses its own key so state
 * recorded for one key cannot affect another.
 */
package rankcomment;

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

import cn.callalin.android.mars.student.refactor.business.my.FloatingGuideDialogFragment;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.utils.EventTracker;

/** The floating guide over a page: shown once, closed by its skip button or (when cancelable) a tap. */
@RunWith(RobolectricTestRunner.class)
public class FloatingGuideTest {

    /**
     * Skip visibility and the bottom view are set before show; idling afterwards runs the fragment
     * transaction that show only posts.
     */
    private static FloatingGuideDialogFragment show(String key, boolean cancelable, boolean skipVisible) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FloatingGuideDialogFragment guide = FloatingGuideDialogFragment.newInstance(key, cancelable);
        guide.setSkipVisible(skipVisible);
        TextView tip = new TextView(activity);
        tip.setText("点这里查看驾校详情");
        guide.setBottomView(tip);
        guide.show(activity.getSupportFragmentManager(), FloatingGuideDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }

    @Test
    public void guideShowsItsTipAndSkipClosesItForGood() {
        assertTrue(EventTracker.shouldShowGuide("guide_a"));
        FloatingGuideDialogFragment guide = show("guide_a", false, true);
        // The dialog is held before closing so isShowing can still be checked on it after
        // dismissal.
        Dialog dialog = guide.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, guide.getSkipView().getVisibility());
        // The tip is expected as the last child of the root layout, where the bottom view ends up.
        TextView tip = (TextView) guide.getRootLayout().getChildAt(guide.getRootLayout().getChildCount() - 1);
        assertEquals("点这里查看驾校详情", tip.getText().toString());

        guide.getSkipView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(EventTracker.shouldShowGuide("guide_a"));
    }

    @Test
    public void onlyACancelableGuideClosesOnATap() {
        FloatingGuideDialogFragment fixed = show("guide_b", false, false);
        // A hidden skip button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fixed.getSkipView().getVisibility());
        // On a non-cancelable guide a tap on the root must leave the dialog showing.
        fixed.getRootLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fixed.getDialog().isShowing());

        FloatingGuideDialogFragment loose = show("guide_c", true, false);
        Dialog dialog = loose.getDialog();
        loose.getRootLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(EventTracker.shouldShowGuide("guide_c"));
    }
}
