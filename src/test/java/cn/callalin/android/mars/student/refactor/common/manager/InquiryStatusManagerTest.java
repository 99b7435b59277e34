/*
 * Checks that InquiryStatusManager follows the account: signing in fetches the user's inquiry
 * status from the stub backend, signing out resets it, and listeners are told each time. The
 * manager is a singleton, so the test forces a signed-out state first, and signOut restores the
 * backend and the account after every test. Status updates arrive asynchronously, and waitFor
 * polls for them.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import request.InquiryCreateRequest;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;

@RunWith(RobolectricTestRunner.class)
public class InquiryStatusManagerTest {
    private final List<InquiryStatus> heard = new ArrayList<>();
    private final InquiryStatusManager.StatusListener listener = new InquiryStatusManager.StatusListener() {
        @Override
        public void onStatusChanged(InquiryStatus status) {
            heard.add(status);
        }
    };

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @After
    public void signOut() {
        StubBackend.reset();
        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10 seconds in 20 ms steps, idling the main looper each time so that work
     * posted there can run. On timeout it returns quietly and leaves the failure to the assertions
     * that follow.
     */
    private void waitFor(InquiryStatus status) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (InquiryStatusManager.getInstance().getStatus() != status && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signingInFetchesTheUsersStatusAndSigningOutClearsIt() throws Exception {
        InquiryStatusManager manager = InquiryStatusManager.getInstance();
        manager.addListener(listener);
        // A signed-out user's state (the manager outlives each test's preferences).
        manager.setStatus(InquiryStatus.NONE);
        manager.setCooperationType(0);
        // The user has an inquiry under way at the backend.
        InquiryCreateRequest inquiry = new InquiryCreateRequest();
        inquiry.setParams(new InquiryPost());
        // The inquiry is created before signing in, so the status can only come from the fetch
        // that login triggers.
        inquiry.request();

        AuthUser user = new AuthUser();
        user.setPhone("13800000000");
        AccountManager.getInstance().login(user);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(InquiryStatus.PRICING);

        assertEquals(InquiryStatus.PRICING, manager.getStatus());
        // The same fetch is expected to move the cooperation type from 0 to 1.
        assertEquals(1, manager.getCooperationType());
        assertEquals(InquiryStatus.PRICING, heard.get(heard.size() - 1));

        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InquiryStatus.NONE, manager.getStatus());
        assertEquals(InquiryStatus.NONE, heard.get(heard.size() - 1));
    }

    @Test
    public void sourceDefaultsToOthers() {
        InquiryStatusManager manager = InquiryStatusManager.getInstance();
        // A null source reads back as OTHERS; a named source reads back unchanged.
        manager.setSource(null);
        assertEquals(InquiryStatusManager.OTHERS, manager.getSource());
        manager.setSource(InquiryStatusManager.HOMEPAGE_ENTRANCE);
        assertEquals("homepage-entrance", manager.getSource());
    }
}
