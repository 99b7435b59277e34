/*
 * Starts a one-second countdown on a plain TextView and checks the whole cycle. While counting,
 * the button is disabled and shows the seconds left. When time is up, it is enabled again and
 * shows its request-code text.
 */
package cn.callalin.android.mars.student.refactor.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeCountdownTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    @Test
    public void buttonWaitsThenOffersANewCode() throws InterruptedException {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        // The label changes at once, before any looper idle, to the seconds left followed by the
        // retry text.
        new VerifyCodeCountdown(button).startCountdown(1);
        assertEquals("1s重新获取", button.getText().toString());
        assertFalse(button.isEnabled());

        // Runs on the real clock, so the test takes about a second: it polls for up to 6 seconds
        // in 50 ms steps, idling the main looper so the countdown's callbacks can run.
        long end = System.currentTimeMillis() + 6000;
        while (!"获取验证码".equals(button.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
