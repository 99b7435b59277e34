/*
 * Checks the phone-consult and free call-back flows. callFor() shows PhoneConsultDialog for a car
 * and taps its confirm button. A dealer car then starts a dial intent. A private seller's car
 * instead opens FreeCallDialogFragment, whose lead goes to the stub backend. After that lead comes
 * the bargain dialog, or just closing when the car has no price.
 */
package usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.BargainDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.FreeCallDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.PhoneConsultDialog;
import cn.callalin.drunkremind.android.model.CarInfo;
import testsupport.Wait;

/** Phone consult and free call-back: dial where the seller allows it, else a call-back lead. */
@RunWith(RobolectricTestRunner.class)
public class PhoneConsultTest {
    private String backend;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        backend = StubBackend.start();
        StubBackend.reset();
        activity = UsedCarHost.activity();
    }

    /**
     * Idles after both show() and the click so the dialog exists before it is tapped and the
     * resulting intent or dialog is posted before the caller inspects it.
     */
    private void callFor(String carId) throws Exception {
        PhoneConsultDialog.newInstance(UsedCarHost.car(carId)).show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        UsedCarHost.shown(activity, PhoneConsultDialog.class).getView().findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDealerWithA400LineIsDialled() throws Exception {
        callFor("2001");
        // Car 2001 is a dealer car, so the consult starts the system dialer.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer gets the number as a tel: URI.
        assertEquals("tel:13907310001", dial.getDataString());
    }

    @Test
    public void aPrivateSellerGetsACallBackLeadAndAnUnverifiedPhoneGoesOnToBargaining() throws Exception {
        callFor("2003");
        // No activity is started for a private seller; the call-back form is shown instead.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        View form = UsedCarHost.shown(activity, FreeCallDialogFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_name)).setText("李女士");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13912345670");
        form.findViewById(R.id.btn_sure).performClick();

        // After the call-back lead is sent, an unverified phone goes on to bargaining.
        Wait.until(() -> UsedCarHost.shown(activity, BargainDialogFragment.class) != null);
        JSONObject lead = UsedCarHost.keptLeads(backend).getJSONObject(0);
        assertEquals("李女士", lead.getString("userName"));
        assertEquals("2003", lead.getString("productId"));
        // "103" is the submit point of the call-back form.
        assertEquals("103", lead.getString("submitPoint"));
    }

    @Test
    public void aCallBackLeadForACarWithNoPriceClosesWithoutBargaining() throws Exception {
        CarInfo car = UsedCarHost.car("2003");
        // With no price on the car, there is nothing to bargain over.
        car.price = null;
        FreeCallDialogFragment.newInstance(car).show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        View form = UsedCarHost.shown(activity, FreeCallDialogFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_name)).setText("李女士");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13912345670");
        form.findViewById(R.id.btn_sure).performClick();

        // The form closes by itself once the lead is sent.
        Wait.until(() -> UsedCarHost.shown(activity, FreeCallDialogFragment.class) == null);
        // No bargain dialog follows.
        assertNull(UsedCarHost.shown(activity, BargainDialogFragment.class));
        assertEquals("2003", UsedCarHost.keptLeads(backend).getJSONObject(0).getString("productId"));
    }
}
