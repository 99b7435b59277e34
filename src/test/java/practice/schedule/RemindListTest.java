/*
 * Checks the study-plan reminder adapters outside any screen. A bare Activity supplies the
 * context, and a FrameLayout serves as the parent for each row getView inflates. The reminder rows
 * format the hour and minute as HH:mm, and list weekdays in ascending order, or 每天 when all seven
 * are set. A weekday row's click toggles both the checked view and the selected flag of the model
 * behind it.
 */
package practice.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.vip.practiceSchedule.model.RemindModel;
import com.quarador.jiakao.android.vip.practiceSchedule.model.RemindWeekModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import practice.schedule.remind.RemindMainListAdapter;
import practice.schedule.remind.RemindWeekListAdapter;

/** The study-plan reminder rows: time and weekdays (每天 for all seven); a weekday row picks and drops its day. */
@RunWith(RobolectricTestRunner.class)
public class RemindListTest {

    @Test
    public void rowsShowTheReminderAndWeekdaysToggle() {
        // Any Activity is enough here, since the adapters only need a context to inflate their
        // rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        RemindMainListAdapter reminders = new RemindMainListAdapter();
        // Weekdays are given as 5, 1, 3 but shown in ascending order. Days 1 to 7 together read as
        // 每天.
        reminders.setData(Arrays.asList(new RemindModel(7, 5, Arrays.asList(5, 1, 3), true),
                new RemindModel(20, 30, Arrays.asList(1, 2, 3, 4, 5, 6, 7), false)));
        // A null convertView makes the adapter inflate a new row.
        android.view.View first = reminders.getView(0, null, parent);
        assertEquals("07:05", ((TextView) first.findViewById(R.id.remind_time)).getText().toString());
        assertEquals("周一 周三 周五", ((TextView) first.findViewById(R.id.remind_week)).getText().toString());
        assertEquals("每天", ((TextView) reminders.getView(1, null, parent).findViewById(R.id.remind_week)).getText().toString());

        RemindWeekListAdapter days = new RemindWeekListAdapter();
        // Day 1 is shown as 周一, and starts unselected.
        RemindWeekModel monday = new RemindWeekModel(1, false);
        days.setData(Arrays.asList(monday));
        android.view.View row = days.getView(0, null, parent);
        CheckedTextView name = row.findViewById(R.id.remind_week_name);
        assertEquals("周一", name.getText().toString());
        assertFalse(name.isChecked());
        // One click on the row checks the view and sets the model's selected flag; both asserts
        // below depend on it.
        row.performClick();
        assertTrue(name.isChecked());
        assertTrue(monday.getSelected());
    }
}
