/*
 * Exercises BookingCourseActivity on its own, opened straight from an intent carrying coach id
 * 5001 instead of going through BookingNavigator. signInAndOpen resets StubBackend, logs a user
 * in, sets the activity up and waits for the coach's name, so every test starts from a loaded
 * schedule with nothing booked by an earlier test. Tests find rows by their time-and-subject label
 * through row, open the booking form with the row's tv_about button and reach it through
 * bookingDialog. They then check how the row's button text changes: 预约 becomes 已预约 for a class
 * confirmed at once and 待确认 for one the coach must confirm.
 */
package booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.MyBookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SwitchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.course.fragment.BookingCourseFragment;
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseFragmentView;
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseItemView;
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollItemView;
import cn.callalin.android.mars.student.refactor.business.course.view.BookingCourseScrollView;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/**
 * The 在线约课 screen: the coach's schedule from the backend stand-in, booking a class.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingCourseTest {
    /**
     * Recreated before every test by signInAndOpen, so no test sees another test's screen.
     */
    private BookingCourseActivity activity;

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class; each test still clears its state in signInAndOpen.
        StubBackend.start();
    }

    @Before
    public void signInAndOpen() throws Exception {
        // Resetting before login and setup means the schedule below is read from StubBackend's own
        // data, including place counts such as 1 of 4.
        StubBackend.reset();
        AuthUser user = new AuthUser();
        user.setCallalinId("u2001");
        user.setPhone("13800138000");
        AccountManager.getInstance().login(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingCourseActivity.class)
                .putExtra(BookingCourseActivity.getCoachIdKey(), 5001L);
        ActivityController<BookingCourseActivity> controller = Robolectric.buildActivity(BookingCourseActivity.class, intent);
        activity = controller.setup().get();
        // Rows are only looked up after this wait, once the coach's name shows that the schedule
        // has arrived.
        Wait.until(() -> Views.shows(root(), "李教练1"));
    }

    @After
    public void signOut() {
        AccountManager.getInstance().logout();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /**
     * A row's label sits directly inside its BookingCourseItemView. assertNotNull puts the missing
     * label in the failure message instead of letting a later call fail without it.
     */
    private BookingCourseItemView row(String timeAndSubject) {
        TextView text = Views.first(root(), timeAndSubject);
        assertNotNull(timeAndSubject, text);
        return (BookingCourseItemView) text.getParent();
    }

    /**
     * The booking form is tagged with its class name; this returns null while no form is added,
     * which is how the share test tells that the form has closed.
     */
    private BookingCourseFragment bookingDialog() {
        return (BookingCourseFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BookingCourseFragment.class.getName());
    }

    @Test
    public void theScheduleShowsTheCoachTheDaysAndTheFirstDaysClasses() {
        assertTrue(Views.shows(root(), "长沙东方驾校"));
        // Dates are the machine's days, as the app shows them: the schedule starts on the data's first day there.
        BookingCourseScrollItemView firstDay = cn.callalin.android.mars.student.refactor.business.school.SchoolScreens
                .find(root(), BookingCourseScrollItemView.class);
        // Formats the fixture's first-day timestamp in the machine's default time zone with
        // Chinese month-and-day digits, the way the strip shows dates, so the check holds wherever
        // the test runs. endsWith ignores whatever precedes the space in the label.
        String day = new java.text.SimpleDateFormat("MM月dd日", java.util.Locale.CHINA).format(new java.util.Date(1797292800000L));
        assertTrue(firstDay.getTvDate().getText().toString().endsWith(" " + day));
        // These labels describe StubBackend's days: one with two open classes, a rest day, and a
        // day with no classes.
        assertTrue(Views.shows(root(), "2节可约"));
        assertTrue(Views.shows(root(), "教练休息"));
        assertTrue(Views.shows(root(), "无可约课程"));
        // The row's button text gives its state: 预约 open, 不可约 closed, 已预约 already booked by this
        // user. The 1 of 4 count here is the starting point that BookedCourseListedTest builds on.
        assertEquals("预约", row("08:00-10:00 科目二").getTvAbout().getText().toString());
        assertEquals("已约课人数（1/4）", row("08:00-10:00 科目二").getTvNum().getText().toString());
        assertEquals("训练项目：倒车入库、侧方停车", row("08:00-10:00 科目二").getTvKemu2().getText().toString());
        assertEquals("不可约", row("14:00-16:00 科目二").getTvAbout().getText().toString());
        assertEquals("已预约", row("16:00-18:00 科目二").getTvAbout().getText().toString());
    }

    @Test
    public void bookingAClassOfAWhiteListCoachConfirmsItAtOnce() throws Exception {
        // The looper is idled after the click so the form's fragment transaction commits before
        // bookingDialog looks for it.
        row("08:00-10:00 科目二").getTvAbout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookingCourseFragment dialog = bookingDialog();
        assertNotNull(dialog);
        View dialogView = dialog.getView();
        // The phone field is filled in from the account logged in during signInAndOpen.
        assertEquals("13800138000", ((TextView) dialogView.findViewById(R.id.tv_phone)).getText().toString());
        // radio_kemu_3 is hidden for this 科目二 class.
        assertEquals(View.GONE, dialogView.findViewById(R.id.radio_kemu_3).getVisibility());
        // The form takes the window's width, so 确认约课 lies inside it.
        View sure = dialogView.findViewById(R.id.tv_sure);
        int[] at = new int[2];
        sure.getLocationInWindow(at);
        // The form must be wider than half the screen, and the right edge of 确认约课 (its window x
        // plus its width) must not pass the dialog window's width. For example, a 480-wide window
        // with the button at x 300 and 150 wide passes, since 450 ≤ 480. A zero-width button
        // fails.
        assertTrue(dialogView.getWidth() * 2 > root().getWidth());
        assertTrue(sure.getWidth() > 0 && at[0] + sure.getWidth() <= dialog.getDialog().getWindow().getDecorView().getWidth());

        ((EditText) dialogView.findViewById(R.id.tv_name)).setText("小林");
        dialogView.findViewById(R.id.tv_sure).performClick();

        // white_list is the panel shown when a booking is confirmed at once; its texts give the
        // coach, subject, date and time of the class just booked.
        Wait.until(() -> dialogView.findViewById(R.id.white_list).getVisibility() == View.VISIBLE);
        assertEquals("预约教练： 李教练1 科目二",
                ((TextView) dialogView.findViewById(R.id.tv_white_list_kemu)).getText().toString());
        assertEquals("预约时间： 12月15日 08:00-10:00",
                ((TextView) dialogView.findViewById(R.id.tv_white_list_date_time)).getText().toString());
        // The schedule row changes to 已预约 in place, without the screen being reopened.
        assertEquals("已预约", row("08:00-10:00 科目二").getTvAbout().getText().toString());
    }

    @Test
    public void aClassTheCoachMustConfirmStaysPendingAndCanBeSharedToHim() throws Exception {
        // The 10:00-12:00 科目三 class leads to the not_white_list panel and a 待确认 row instead of an
        // immediate confirmation.
        row("10:00-12:00 科目三").getTvAbout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialogView = bookingDialog().getView();
        ((EditText) dialogView.findViewById(R.id.tv_name)).setText("小林");
        dialogView.findViewById(R.id.tv_sure).performClick();

        Wait.until(() -> dialogView.findViewById(R.id.not_white_list).getVisibility() == View.VISIBLE);
        assertEquals("待确认", row("10:00-12:00 科目三").getTvAbout().getText().toString());
        // After tv_share and a looper pass, the form is no longer found by its tag.
        dialogView.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, bookingDialog());
    }

    @Test
    public void aNameIsRequiredToBook() {
        row("08:00-10:00 科目二").getTvAbout().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialogView = bookingDialog().getView();
        ((EditText) dialogView.findViewById(R.id.tv_name)).setText("");
        dialogView.findViewById(R.id.tv_sure).performClick();

        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialogView.findViewById(R.id.about_class).getVisibility());
    }

    @Test
    public void anotherDayShowsItsClassesAndARestDayShowsNone() {
        ((View) Views.first(root(), "教练休息").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Views.shows(root(), "当天没有可约的课程"));
        assertFalse(Views.shows(root(), "08:00-10:00 科目二"));
    }

    @Test
    public void aDayTappedInTheTopStripIsSelectedInTheScheduleToo() {
        // The top strip is made visible directly so its cells can be clicked. Tapping its second
        // day (index 1) must select index 1 in the strip inside llContent and deselect index 0.
        BookingCourseFragmentView page = SchoolScreens.find(root(), BookingCourseFragmentView.class);
        BookingCourseScrollView top = page.getTopScrollView();
        top.setVisibility(View.VISIBLE);
        top.getLl().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookingCourseScrollView days = SchoolScreens.find(page.getLlContent(), BookingCourseScrollView.class);
        assertTrue(days.getLl().getChildAt(1).isSelected());
        assertFalse(days.getLl().getChildAt(0).isSelected());
    }

    @Test
    public void theCoachChosenOnTheSwitchScreenReplacesTheSchedule() throws Exception {
        // Simulates a return from SwitchCoachActivity. The request is started with
        // getSecondRequestCode so that receiveResult can match it, and the result carries coach id
        // 5003 under the key the activity reads.
        Intent switchCoach = new Intent(activity, SwitchCoachActivity.class);
        activity.startActivityForResult(switchCoach, BookingCourseActivity.Companion.getSecondRequestCode());
        shadowOf(activity).receiveResult(switchCoach, Activity.RESULT_OK,
                new Intent().putExtra(BookingCourseActivity.getCoachIdKey(), 5003L));

        // The schedule is reloaded for coach 5003: the new name and that coach's own rows appear,
        // and the old name is gone.
        Wait.until(() -> Views.shows(root(), "刘教练3"));
        assertTrue(Views.shows(root(), "长沙东方驾校"));
        assertEquals("预约", row("09:00-11:00 科目二").getTvAbout().getText().toString());
        assertFalse(Views.shows(root(), "李教练1"));
    }

    @Test
    public void bookedClassesLeadToMyBookings() {
        // An already booked row's button starts 我的约课 for a result instead of opening the form.
        row("16:00-18:00 科目二").getTvAbout().performClick();

        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MyBookingCourseActivity.class.getName(), intent.getComponent().getClassName());
    }
}
