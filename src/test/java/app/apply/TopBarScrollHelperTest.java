/*
 * Drives TopBarScrollHelper with raw touch events and checks where it leaves the header and
 * content translations once animations settle. setUp stacks a 100-pixel header over an 800-pixel
 * content view. touch feeds single events, and settle advances the clock. The test walks a drag up
 * and then back down.
 */
package app.apply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class TopBarScrollHelperTest {
    private View header;
    private View content;
    private TopBarScrollHelper helper;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        header = new View(activity);
        content = new View(activity);
        root.addView(content, new FrameLayout.LayoutParams(400, 800));
        // The header is added after content, so it is drawn on top of it.
        root.addView(header, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        // The header is measured by hand so it has a 100-pixel height, which matches the -100
        // translation the test expects when it is hidden.
        header.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        helper = new TopBarScrollHelper(header, content);
    }

    private void touch(int action, float y) {
        // Each event is recycled right after onTouchEvent returns, so the helper must not hold on
        // to it.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
        helper.onTouchEvent(event);
        event.recycle();
    }

    private void settle() {
        // 700 ms of looper time lets any hide or show animation run to its end before the
        // translations are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void draggingUpHidesTheBarAndDraggingDownBringsItBack() {
        touch(MotionEvent.ACTION_DOWN, 500);
        // A 20-pixel drag up leaves the bar shown.
        touch(MotionEvent.ACTION_MOVE, 480);
        settle();
        assertEquals(0f, header.getTranslationY(), 0.01f);

        // Dragging a further 180 pixels up hides the bar and moves the content up by the same 100
        // pixels.
        touch(MotionEvent.ACTION_MOVE, 300);
        settle();
        assertEquals(-100f, header.getTranslationY(), 0.01f);
        assertEquals(-100f, content.getTranslationY(), 0.01f);

        // A 30-pixel drag back down is enough to bring both views back to 0.
        touch(MotionEvent.ACTION_MOVE, 330);
        settle();
        assertEquals(0f, header.getTranslationY(), 0.01f);
        assertEquals(0f, content.getTranslationY(), 0.01f);
    }
}
