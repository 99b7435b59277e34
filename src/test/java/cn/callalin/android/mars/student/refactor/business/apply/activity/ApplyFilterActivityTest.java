/*
 * Launches ApplyFilterActivity with a SelectModel from DataUtils while 长沙 is the current city. It
 * waits for the area, label and activity sections to fill, then reads or clicks options found by
 * their text. Submitting broadcasts the chosen SelectModel through LocalBroadcastManager under
 * SelectModel.HOMEPAGE and finishes the screen; the tests register a receiver to capture that
 * broadcast. The city replaced in setUp is put back after each test because CityManager is shared.
 */
package cn.callalin.android.mars.student.refactor.business.apply.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import com.quarador.jiakao.android.R;
import data.DataUtils;
import testsupport.Wait;

/** 更多筛选: options from the backend stand-in; submit sends the chosen filter to the home list and closes. */
@RunWith(RobolectricTestRunner.class)
public class ApplyFilterActivityTest {
    private ApplyFilterActivity activity;
    private LocationModel cityBefore;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        // The options asked for are 长沙's.
        cityBefore = CityManager.getInstance().getCurrentCity();
        LocationModel changsha = new LocationModel();
        changsha.setCityCode("430100");
        changsha.setCityName("长沙");
        CityManager.getInstance().setCurrentCity(changsha);
        // The configuration is set before the activity is built, so the screen's startup finds it.
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyFilterActivity.class);
        // "select_model" carries the starting filter in, and the same key carries the chosen one
        // out in the broadcast.
        intent.putExtra("select_model", DataUtils.createSelectModel());
        // setup() takes the activity through create, start and resume, so loading the options
        // begins here.
        activity = Robolectric.buildActivity(ApplyFilterActivity.class, intent).setup().get();
        // The three sections fill only after loading, so each must have children before any test
        // reads them.
        Wait.until(() -> ((ViewGroup) activity.findViewById(R.id.area_list)).getChildCount() > 0
                && ((ViewGroup) activity.findViewById(R.id.layout_label)).getChildCount() > 0
                && ((ViewGroup) activity.findViewById(R.id.preferential_activity_list)).getChildCount() > 0);
    }

    @After
    public void restoreCity() {
        CityManager.getInstance().setCurrentCity(cityBefore);
    }

    /**
     * Collects visible TextView text depth-first; a hidden ViewGroup hides its whole subtree,
     * which is how left-out options are told apart from shown ones.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Returns the first TextView, depth-first, whose text equals the given text, whatever its
     * visibility; null when none matches, so callers fail at once on a missing option.
     */
    private static View option(View section, String text) {
        if (section instanceof TextView && text.equals(((TextView) section).getText().toString())) {
            return section;
        }
        if (section instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) section).getChildCount(); i++) {
                View found = option(((ViewGroup) section).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheCitysOptions() {
        List<String> shown = new ArrayList<>();
        texts(activity.findViewById(R.id.filter_view), shown);
        assertTrue(shown.contains("C1"));
        assertTrue(shown.contains("B2"));
        assertTrue(shown.contains("芙蓉区"));
        assertTrue(shown.contains("规模大的"));
        assertTrue(shown.contains("限时特惠"));
        // A county without schools and hidden labels or activities are left out.
        assertFalse(shown.contains("望城区"));
        assertFalse(shown.contains("夜间练车"));
        assertFalse(shown.contains("趣味转盘"));
        // The model's own type comes preselected.
        assertTrue(option(activity.findViewById(R.id.type_list), "C1").isSelected());
    }

    @Test
    public void submitSendsTheChosenFilterToTheHomeList() {
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(SelectModel.HOMEPAGE));

        // C2, 天心区 and the label 有接送的 are chosen; the label is clicked through its parent view,
        // which is the one that takes the click.
        option(activity.findViewById(R.id.type_list), "C2").performClick();
        option(activity.findViewById(R.id.area_list), "天心区").performClick();
        ((View) option(activity.findViewById(R.id.layout_label), "有接送的").getParent()).performClick();
        activity.findViewById(R.id.submit).performClick();
        // Idling delivers the broadcast before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        SelectModel chosen = (SelectModel) received.get(0).getSerializableExtra("select_model");
        assertEquals(SelectModel.Type.C2, chosen.getType());
        // Choosing 天心区 sets both its code, 430103, and its name.
        assertEquals("430103", chosen.getAreaCode());
        assertEquals("天心区", chosen.getAreaName());
        // The one label chosen comes back as "[3]" in the label string.
        assertEquals("[3]", chosen.getLabelString());
        // The default here is true, so a missing extra fails this check just as a true one would.
        assertFalse(received.get(0).getBooleanExtra("clear_filter", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearedFilterIsSentAsClearFilter() {
        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(SelectModel.HOMEPAGE));

        option(activity.findViewById(R.id.area_list), "天心区").performClick();
        // Clearing comes after the 天心区 pick and undoes it along with every other choice before
        // submit.
        activity.findViewById(R.id.apply_filter_clear).performClick();
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SelectModel chosen = (SelectModel) received.get(0).getSerializableExtra("select_model");
        // The default here is false, so only an explicit true passes.
        assertTrue(received.get(0).getBooleanExtra("clear_filter", false));
        // After clearing, the area code is empty, the type is ALL and the activity model is null,
        // while favor is still set.
        assertEquals("", chosen.getAreaCode());
        assertEquals(SelectModel.Type.ALL, chosen.getType());
        assertNull(chosen.getPreferentialActivityModel());
        assertNotNull(chosen.getFavor());
    }
}
