/*
 * Starts a bare subclass of the right-close base screen and checks the title bar: the left button
 * is hidden, a content area exists, and a close button on the right ends the screen when tapped.
 */
package cn.callalin.android.mars.student.refactor.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.quarador.jiakao.android.R;

@RunWith(RobolectricTestRunner.class)
public class BaseRightCloseActivityTest {

    /**
     * Public and static so Robolectric can create it by reflection; it only supplies the title and
     * the stat name.
     */
    public static class ShareScreen extends BaseRightCloseActivity {
        @Override
        protected String getTitleText() {
            return "分享";
        }

        @Override
        public String getStatName() {
            return "分享";
        }
    }

    @Test
    public void closeOnTheRightReplacesBackAndEndsTheScreen() {
        ShareScreen screen = Robolectric.buildActivity(ShareScreen.class).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.ui_framework__common_title_view_left_button).getVisibility());
        assertNotNull(screen.findViewById(R.id.content));
        TextView close = screen.getRightView();
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertTrue(screen.isFinishing());
    }
}
