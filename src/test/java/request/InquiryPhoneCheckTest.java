/*
 * Checks InquiryApi's phone confirmation against StubBackend. After generateAuthCode for one
 * number, authenticate accepts only code 246810 for that same number. It refuses a wrong code, and
 * it refuses the right code sent with another number.
 */
package request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.inquiry.api.InquiryApi;
import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class InquiryPhoneCheckTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Test
    public void onlyTheSentCodeConfirmsThePhone() throws Exception {
        InquiryApi api = new InquiryApi();
        api.generateAuthCode("13700001111");

        assertFalse(api.authenticate("13700001111", "111111"));
        assertTrue(api.authenticate("13700001111", "246810"));
        assertFalse(api.authenticate("13700002222", "246810"));
    }
}
