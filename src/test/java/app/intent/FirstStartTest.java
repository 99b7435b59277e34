/*
 * Launches MainActivity as the launcher would and follows the activities it starts, building each
 * one from its recorded Intent. The first test answers the intent page as a signed-up male with a
 * car, picks the first school in the picker, hands the picker's result back, and checks that the
 * school appears on the 我的 page. The second test checks that after a skip, a second launch starts
 * nothing.
 */
package app.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.intent.page.SelectIntentActivity;
import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool;
import com.quarador.jiakao.android.main.activity.MainActivity;
import testsupport.Wait;

/** The first-entry page over the main window on the app's first start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class FirstStartTest {

    @Before
    public void setUp() {
        StubBackend.start();
    }

    private static MainActivity launch() {
        // The Intent mirrors a launcher start: the MAIN action, the LAUNCHER category, and an
        // explicit class.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static Intent nextStarted() {
        // Removes and returns the next started Intent recorded on the application, or null when
        // nothing more was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown 我的驾校 row of 我的, or null. */
    private static View find(View view) {
        // isShown requires the view and all its ancestors to be visible, so a row on a hidden page
        // is passed over.
        if (view instanceof MyFragmentSchoolCoachItemView && view.isShown()) {
            return view;
        }
        // The loop condition checks for ViewGroup before each child, so a leaf view ends its
        // branch at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void signedUpPicksASchoolAndTheFlowEndsWithItOnMine() throws Exception {
        MainActivity main = launch();
        // The first start opens the intent page over the main window, and its Intent is built into
        // an activity here.
        Intent opened = nextStarted();
        SelectIntentActivity page = Robolectric.buildActivity(SelectIntentActivity.class, opened).setup().get();
        ((RadioButton) page.findViewById(R.id.gender_male_btn)).setChecked(true);
        ((RadioButton) page.findViewById(R.id.jiakao_sign_up_btn)).setChecked(true);
        ((RadioButton) page.findViewById(R.id.have_car_btn)).setChecked(true);
        // With all three choices made, the next button opens the school picker.
        page.findViewById(R.id.btn_next).performClick();

        Intent pickerIntent = nextStarted();
        SelectCityAndDriveSchool picker = Robolectric.buildActivity(SelectCityAndDriveSchool.class, pickerIntent).setup().get();
        // The skip button is expected to be gone on this path.
        assertEquals(View.GONE, picker.findViewById(R.id.tv_skip).getVisibility());
        ListView list = (ListView) picker.findViewById(R.id.lv_school);
        // Schools arrive from StubBackend, so the wait lasts until the list has rows.
        Wait.until(() -> list.getChildCount() > 0);
        // The first row's text is kept so it can be compared with the name shown on 我的 later.
        String school = ((TextView) list.getChildAt(0)).getText().toString();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Activities built separately by Robolectric do not pass results to one another, so the
        // picker's result code is delivered to the intent page by hand.
        shadowOf(page).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), null);
        assertTrue(page.isFinishing());

        View mine = shownText(main.getWindow().getDecorView(), "我的");
        // The 我的 label may sit inside a clickable tab, so parents are walked until one takes
        // clicks.
        while (!mine.isClickable()) {
            mine = (View) mine.getParent();
        }
        mine.performClick();
        // Polls until the 我的 page has laid out the school row and the row shows the school that
        // was picked.
        Wait.until(() -> {
            View row = find(main.getWindow().getDecorView());
            return row != null && school.contentEquals(((MyFragmentSchoolCoachItemView) row).getSchoolNameView().getText());
        });
    }

    @Test
    public void skippedOnTheFirstStartThePageIsNotShownOnTheSecond() {
        launch();
        // peekNextStartedActivity leaves the Intent queued, so the skip does not consume it.
        assertEquals(SelectIntentActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        testsupport.FirstStart.skip();
        launch();
        // Idles so any queued start would be recorded before checking that none happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }
}
