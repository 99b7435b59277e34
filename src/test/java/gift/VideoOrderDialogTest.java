/*
 * Shows VideoOrderDialogFragment in a bare host, taps the row around tv_order, and returns the
 * class name of the activity that tap starts. One test runs signed out and one signed in with no
 * bound coach. The account and MyCoachManager hold process-wide state. tearDown therefore signs
 * out before reloading the coaches and waits until none are kept, so each test starts with no user
 * and no coach.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.refactor.business.coach.dialog.VideoOrderDialogFragment;
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager;
import testsupport.Wait;

/**
 * The book-practice popup: signed out it asks for sign-in; signed in it loads my
 * coaches and opens booking, which with no bound coach is the coach search.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoOrderDialogTest {
    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        AccountManager.getInstance().logout();
        // Signed out, a load keeps no coaches, so the next test starts with none.
        MyCoachManager.INSTANCE.loadMyCoach();
        Wait.until(() -> MyCoachManager.INSTANCE.getMyCoach() == null);
    }

    private static String tapPopup() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoOrderDialogFragment popup = VideoOrderDialogFragment.Companion.newInstance();
        // The tag is only the fragment manager key. The idle lets the dialog create its views
        // before they are looked up.
        popup.show(host.getSupportFragmentManager(), "预约练车");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.view.View) popup.getDialog().findViewById(com.quarador.jiakao.android.R.id.tv_order).getParent()).performClick();
        // When signed in, the start can follow a coach load, so it is awaited. peek leaves the
        // intent queued for the read below.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutThePopupAsksForSignIn() throws Exception {
        assertEquals("cn.callalin.android.account.activity.LoginSmsActivity", tapPopup());
    }

    @Test
    public void signedInWithNoBoundCoachThePopupOpensTheCoachSearch() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u17");
        AccountManager.getInstance().login(user);
        // Login may queue a start of its own; clearing the queue makes tapPopup read the one the
        // popup started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals("cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity", tapPopup());
    }
}
