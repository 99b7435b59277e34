/*
 * Drives ApplyPopupController against a fragment hosted in a Robolectric activity, and checks
 * which dialog fragment it adds for a given registration age or list selection. Before each test,
 * setUp starts StubBackend, sets the application config and clears the located city, so every test
 * begins from the same server replies and with no location. Tests pick a branch by writing
 * first_launch_time to shared preferences, then call showEntryPopup or onSelected. They then wait
 * or idle the main looper before looking for dialogs among the activity's fragments. The
 * once-a-day and once-only rules are checked by calling the controller a second time in the same
 * test.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.asynclist.BaseFragment2;
import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import com.quarador.jiakao.android.R;
import data.DataUtils;
import testsupport.Wait;

/** 报名首页 popups: coupons, the friends' schools popup for long-time users without a school, and the location popup. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPopupControllerTest {

    /**
     * An attached fragment for the controller to work on: it inflates apply_activity_host and does
     * nothing once inflated.
     */
    public static class HostPage extends BaseFragment2 {
        @Override
        protected int getLayoutResId() {
            return R.layout.apply_activity_host;
        }

        @Override
        protected void onInflated(View contentView, Bundle savedInstanceState) {
        }
    }

    private FragmentActivity activity;
    private ApplyPopupController controller;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // With no located city, a nearby-order selection reaches the branch that asks the user to
        // locate.
        CityManager.getInstance().setLocatedCity(null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostPage page = new HostPage();
        // commitNow attaches the page synchronously, so the controller built on the next line gets
        // a fragment that is already added.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        controller = new ApplyPopupController(page);
    }

    /**
     * Writes first_launch_time as a "yyyy-MM-dd HH:mm:ss" string, days before now, in the
     * callalin_config preferences. For example, 5 stores a time five days back, which is past the
     * three days the second test's name refers to. commit writes synchronously, so the value is
     * stored before this method returns.
     */
    private void registeredDaysAgo(int days) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
        RuntimeEnvironment.getApplication().getSharedPreferences("callalin_config", Context.MODE_PRIVATE)
                .edit().putString("first_launch_time", time).commit();
    }

    /**
     * Returns the first attached fragment of the given type, or null when there is none. A
     * dismissed dialog only leaves this list after the main looper has been idled.
     */
    private <T extends DialogFragment> T shown(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView under view, depth first and in child order, including
     * views that are not visible.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void newUserGetsTheCouponPopup() throws Exception {
        registeredDaysAgo(0);
        controller.showEntryPopup();

        // The coupon dialog appears only after an asynchronous backend reply, so this polls
        // instead of idling once.
        Wait.until(() -> shown(CouponDialog.class) != null);
        List<String> seen = new ArrayList<>();
        texts(shown(CouponDialog.class).getView(), seen);
        assertTrue(seen.contains("长沙东方驾校"));
        assertTrue(seen.contains("王教练"));
        assertTrue(seen.contains("报名立减200元"));
        assertNull(shown(FriendSchoolDialog.class));
    }

    @Test
    public void userWithoutSchoolAfterThreeDaysSeesFriendsSchoolsOnceADay() throws Exception {
        registeredDaysAgo(5);
        controller.showEntryPopup();
        // Advances the main looper clock by two seconds, so posts delayed by up to that long also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        FriendSchoolDialog friends = shown(FriendSchoolDialog.class);
        assertNotNull(friends);
        friends.dismiss();
        // Idling completes the dismissal transaction, so shown stops returning this dialog before
        // the controller is called again.
        shadowOf(Looper.getMainLooper()).idle();

        // Shown once today: the next entry gets the coupons instead.
        controller.showEntryPopup();
        Wait.until(() -> shown(CouponDialog.class) != null);
        assertNull(shown(FriendSchoolDialog.class));
    }

    @Test
    public void nearbyOrderWithoutLocationAsksToLocateOnce() {
        SelectModel near = DataUtils.createSelectModel();
        near.setFavor(SelectModel.Favor.NEAR);

        // A model whose favor is left at its default must not bring up the location prompt.
        controller.onSelected(DataUtils.createSelectModel());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(LocationFailDialog.class));

        controller.onSelected(near);
        shadowOf(Looper.getMainLooper()).idle();
        LocationFailDialog dialog = shown(LocationFailDialog.class);
        assertNotNull(dialog);
        assertEquals("无法获取当前定位",
                ((TextView) dialog.getDialog().findViewById(R.id.common_dialog_message)).getText().toString());
        dialog.dismiss();
        // Lets the dismissal finish, so the final null check can only pass if no new dialog was
        // added.
        shadowOf(Looper.getMainLooper()).idle();

        // A second nearby selection in the same run shows nothing, because the prompt appears only
        // once.
        controller.onSelected(near);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(LocationFailDialog.class));
    }
}
