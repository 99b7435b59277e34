/*
 * Checks that when the loader created with 266L serves no ad, it hides the container it was given
 * and adds no views to it.
 */
package ad.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    @Test
    public void withNoAdServedTheContainerIsHidden() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());

        new AdLoader(266L).loadAdInto(container);
        // Runs everything queued on the main looper, so the checks see the state after any posted
        // load callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
