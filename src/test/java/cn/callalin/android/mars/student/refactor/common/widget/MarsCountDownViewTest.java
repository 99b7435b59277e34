/*
 * Tests MarsCountDownView's hour, minute and second display and its timer lifecycle.
 * setRemainingTime followed by start shows the time at once and then counts down, pause sets the
 * display to zeros, and a CountDownStyle restyles the digit and colon views. The helper shown
 * joins the three digit texts with colons, so each state can be compared as one string.
 */
package cn.callalin.android.mars.student.refactor.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class MarsCountDownViewTest {
    private MarsCountDownView view;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MarsCountDownView(activity, Robolectric.buildAttributeSet().build());
    }

    /**
     * Reads the hour, minute and second TextViews through the view's getters and joins them into
     * an HH:MM:SS string.
     */
    private String shown() {
        return view.getTvHour().getText() + ":" + view.getTvMinute().getText() + ":" + view.getTvSecond().getText();
    }

    @Test
    public void showsTheRemainingTimeAndCountsDown() throws InterruptedException {
        // 3725000 ms is 3725 s, which splits into 1 h, 2 min and 5 s, giving 01:02:05 with
        // two-digit padding.
        view.setRemainingTime(3725000L);
        view.start();
        assertEquals("01:02:05", shown());

        // Ticks arrive through the main looper, so the loop sleeps and drains it until the seconds
        // change or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (!"01:02:04".equals(shown()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("01:02:04", shown());
        view.pause();
        assertEquals("00:00:00", shown());
    }

    @Test
    public void startingAgainKeepsRunningAndShowsTheRemainingTime() {
        view.setRemainingTime(3725000L);
        view.start();
        // A second start must neither stop the timer nor reset the display.
        view.start();
        assertTrue(view.getRunning());
        assertEquals("01:02:05", shown());
    }

    @Test
    public void nothingLeftShowsZeroAndDoesNotRun() {
        // With nothing left, start shows zeros and never creates a timer.
        view.setRemainingTime(0L);
        view.start();
        assertEquals("00:00:00", shown());
        assertEquals(null, view.getTimer());
    }

    @Test
    public void styleLeavesUnsetValuesAlone() {
        TextView second = view.getTvSecond();
        int before = second.getCurrentTextColor();
        MarsCountDownView.CountDownStyle style = new MarsCountDownView.CountDownStyle();
        // Only the colon color is set. The seconds keep their earlier color, which shows that
        // unset style values are skipped rather than applied.
        style.setColonColor(0xFFFF0000);
        view.setCountDownStyle(style);
        assertEquals(0xFFFF0000, view.getTvColon1().getCurrentTextColor());
        assertEquals(before, second.getCurrentTextColor());
    }
}
