/*
 * Checks how BookingNavigator.book picks a destination from the coach model it is given and from
 * the sign-in state; no backend is started here. Each test calls book and reads the intent queued
 * on the application. A signed-in user with a coach of registerStatus 1 gets BookingCourseActivity
 * for that coach id, and a signed-out user gets the SMS sign-in screen. An empty model leads to
 * coach search, status 0 shows an invite dialog and starts nothing, and a model flagged with
 * setBSchool opens a web page.
 */
package booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.booking.BookingNavigator;
import app.dialog.ConfirmDialogFragment;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity;
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel;

/**
 * 约课 as the school and coach pages start it: BookingNavigator.book and the conditions it checks.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingNavigatorTest {

    @Before
    public void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u2001");
        user.setPhone("13800138000");
        // Every test starts signed in; the sign-in test logs out itself before calling book.
        AccountManager.getInstance().login(user);
    }

    @After
    public void signOut() {
        AccountManager.getInstance().logout();
    }

    /**
     * Builds the minimal model book is tested with: an id, a name and registerStatus, where 1
     * leads to the booking screen and 0 to the invite dialog.
     */
    private static BookingCourseModel coach(long coachId, String name, int registerStatus) {
        BookingCourseModel model = new BookingCourseModel();
        model.setCoachId(coachId);
        model.setCoachName(name);
        model.setRegisterStatus(registerStatus);
        return model;
    }

    /**
     * Returns null when book started nothing, which the invite test relies on.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aBoundCoachWithCoursesOpensTheBookingScreenForThatCoach() {
        BookingNavigator.book(coach(5001, "李教练1", 1));

        Intent intent = nextStarted();
        assertEquals(BookingCourseActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail this check.
        assertEquals(5001, intent.getLongExtra(BookingCourseActivity.getCoachIdKey(), 0));
    }

    @Test
    public void signedOutTheUserIsSentToSignInFirst() {
        AccountManager.getInstance().logout();
        BookingNavigator.book(coach(5001, "李教练1", 1));

        assertEquals(LoginSmsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutACoachTheUserSearchesForOne() {
        // A fresh model has no coach set, and book sends the user to search for one.
        BookingNavigator.book(new BookingCourseModel());

        assertEquals(SearchCoachActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCoachWithoutCoursesOffersToInviteHim() {
        // book is given no activity, yet the dialog must turn up in this activity's fragment
        // manager, so one is set up first.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BookingNavigator.book(coach(5002, "张教练2", 0));
        // Idling commits the posted dialog transaction so it can be found by its tag 邀请教练发布课程.
        shadowOf(Looper.getMainLooper()).idle();

        ConfirmDialogFragment dialog = (ConfirmDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("邀请教练发布课程");
        assertNotNull(dialog);
        assertTrue(Views.shows(dialog.getDialog().getWindow().getDecorView(), "教练暂未发布课程"));
        // No intent was queued: the dialog takes the place of navigation.
        assertEquals(null, nextStarted());
    }

    @Test
    public void aSchoolThatBooksOnItsOwnPageOpensThatPage() {
        BookingCourseModel model = coach(5001, "李教练1", 1);
        // With setBSchool(true) the web page opens even though registerStatus is 1; its URL
        // contains the booking path and ends in myBook=true.
        model.setBSchool(true);
        BookingNavigator.book(model);

        Intent intent = nextStarted();
        assertEquals(HTML5Activity.class.getName(), intent.getComponent().getClassName());
        HtmlExtra extra = (HtmlExtra) intent.getSerializableExtra(HTML5Activity.EXTRA_HTML);
        assertTrue(extra.getOriginUrl().contains("jiakaobaodian-make-booking"));
        assertTrue(extra.getOriginUrl().endsWith("myBook=true"));
    }
}
