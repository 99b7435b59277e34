/*
 * Drives CallPhoneHelper's dialNumbers with one, several and no numbers, and checks what reaches
 * the user in each case: a dial intent, a chooser dialog or a toast. The helper is given no
 * activity, yet its intents and dialog are expected on the activity built in setUp. Every chosen
 * number must also reach the CallLogCallback, which records it in called.
 */
package cn.callalin.android.mars.student.refactor.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import calllog.CallLogCallback;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.ui.fragment.PhoneListDialogFragment;
import com.quarador.jiakao.android.R;

@RunWith(RobolectricTestRunner.class)
public class CallPhoneHelperTest {
    private FragmentActivity activity;
    private final ArrayList<String> called = new ArrayList<>();
    private final CallLogCallback callback = new CallLogCallback() {
        @Override
        public void onPhoneSelected(String selectedNumber) {
            called.add(selectedNumber);
        }
    };

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The same request is used by every test; none of its fields is checked here.
     */
    private PhoneCallRequest request() {
        return new PhoneCallRequest(null, "group", "驾校详情页", "1");
    }

    @Test
    public void oneNumberIsDialledAtOnce() {
        CallPhoneHelper.INSTANCE.dialNumbers(new ArrayList<>(Arrays.asList("13800000000")), request(), callback);

        // A single number skips the chooser: the dial intent is already recorded when dialNumbers
        // returns, with no looper idle needed.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        assertEquals(Arrays.asList("13800000000"), called);
    }

    @Test
    public void severalNumbersAreOfferedAndTheChosenOneIsDialled() {
        CallPhoneHelper.INSTANCE.dialNumbers(
                new ArrayList<>(Arrays.asList("01088880000", "13800000000")), request(), callback);
        // Fragment transactions commit on the main looper, so the chooser can be found only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();

        PhoneListDialogFragment dialog = (PhoneListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PhoneListDialogFragment.class.getName());
        assertNotNull(dialog);
        // Nothing is dialled until the user picks a number.
        assertNull(shadowOf(activity).getNextStartedActivity());
        LinearLayout list = dialog.getDialog().findViewById(R.id.phone_list);
        assertEquals(2, list.getChildCount());
        // Rows follow the list order, so the second row holds the second number.
        TextView second = list.getChildAt(1).findViewById(R.id.number);
        assertEquals("13800000000", second.getText().toString());

        // Tapping the row dials that number and reports 13800000000 to the callback exactly once.
        list.getChildAt(1).performClick();

        assertEquals("tel:13800000000", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("13800000000"), called);
    }

    @Test
    public void emptyListOnlyTellsTheUser() {
        CallPhoneHelper.INSTANCE.dialNumbers(new ArrayList<String>(), request(), callback);
        shadowOf(Looper.getMainLooper()).idle();

        // An empty list ends with a toast and no dial intent.
        assertEquals("电话号码为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
