/*
 * Hosts SelectIntentFragment in a bare FragmentActivity and drives it through its radio buttons
 * and the next and skip buttons. open() must attach the fragment and let its views build before
 * any findViewById. check() ticks one radio button by id. Each test reads the outcome only from
 * the host: whether it is finishing, its result code, the latest toast, or the next activity
 * started on the application.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.intent.page.SelectIntentFragment;

/**
 * The learning-intent picker: all three questions must be answered; not signed up
 * it closes with RESULT_OK, signed up it goes on to the school picker; skipping closes it too.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectIntentTest {

    private static FragmentActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously; the idle after it runs whatever the
        // fragment posted while creating its views.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelectIntentFragment()).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * The id must name a RadioButton in the host's view tree, or the lookup or the cast fails.
     */
    private static void check(Activity host, int id) {
        ((RadioButton) host.findViewById(id)).setChecked(true);
    }

    @Test
    public void answeringNotSignedUpClosesThePageWithItsResult() {
        FragmentActivity host = open();
        check(host, com.quarador.jiakao.android.R.id.gender_female_btn);
        check(host, com.quarador.jiakao.android.R.id.jiakao_not_sign_up_btn);
        // Only two of the three questions are answered here (gender and sign-up state, no car
        // plan), so next shows the toast and the page stays open.
        host.findViewById(com.quarador.jiakao.android.R.id.btn_next).performClick();
        assertEquals("还有未选择项哦", ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());

        // With the car plan answered too, next closes the host with RESULT_OK on the not-signed-up
        // path.
        check(host, com.quarador.jiakao.android.R.id.plan_buy_car_btn);
        host.findViewById(com.quarador.jiakao.android.R.id.btn_next).performClick();
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void answeringSignedUpGoesOnToTheSchoolPickerAndKeepsThePage() {
        FragmentActivity host = open();
        check(host, com.quarador.jiakao.android.R.id.gender_male_btn);
        check(host, com.quarador.jiakao.android.R.id.jiakao_sign_up_btn);
        check(host, com.quarador.jiakao.android.R.id.have_car_btn);
        host.findViewById(com.quarador.jiakao.android.R.id.btn_next).performClick();
        assertFalse(host.isFinishing());
        // On the signed-up path the host stays open and the school picker is the next started
        // activity, compared by its class name.
        assertEquals("com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skippingClosesThePage() {
        FragmentActivity host = open();
        // Skip needs no answers to close the page.
        host.findViewById(com.quarador.jiakao.android.R.id.btn_skip).performClick();
        assertTrue(host.isFinishing());
    }
}
