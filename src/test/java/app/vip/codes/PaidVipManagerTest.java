/*
 * Checks that PaidVipManager's VIP flags follow only what VipPayService answers for the signed-in
 * account: the NO_VIP answer gives no VIP, an answer of 1 after refreshNow gives a paid VIP, and
 * logging out clears it.
 */
package app.vip.codes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.pay.VipPayService;

@RunWith(RobolectricTestRunner.class)
public class PaidVipManagerTest {
    @After
    public void tearDown() {
        // Both singletons outlive a test, so the pay answer is put back to NO_VIP and the user is
        // logged out.
        VipPayService.setAnswerForTest(VipPayService.NO_VIP);
        AccountManager.getInstance().logout();
    }

    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("user-1001");
        AccountManager.getInstance().login(user);
    }

    @Test
    public void aSignedInUserIsNotPaid() {
        signIn();
        PaidVipManager.getInstance().refreshNow();

        assertFalse(PaidVipManager.getInstance().isPaidVip());
        assertFalse(PaidVipManager.getInstance().isVip());
        assertFalse(PaidVipManager.getInstance().hasBoughtVip());
    }

    @Test
    public void onlyWhatThePaySideAnswersMakesVip() {
        signIn();
        VipPayService.setAnswerForTest(1);
        PaidVipManager.getInstance().refreshNow();
        assertTrue(PaidVipManager.getInstance().isPaidVip());

        AccountManager.getInstance().logout();
        // No refreshNow here: logging out alone is enough to clear the flag.
        assertFalse(PaidVipManager.getInstance().isPaidVip());
    }
}
