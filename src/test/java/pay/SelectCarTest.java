/*
 * Checks that picking a car style in SelectCarActivity stores it through CarStyleManager, sends
 * ACTION_CAR_STYLE_CHANGED on the app's local broadcast manager, and finishes the screen. Before
 * each test, earlier receivers for that action are removed by reflection into the support
 * LocalBroadcastManager's private mActions map. After each test the style is reset to XIAO_CHE.
 * The test registers its own counting receiver, lays out the list so it has rows, clicks the
 * second row, and drains the main looper before counting broadcasts.
 */
package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import android.support.v4.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.CarStyle;
import com.quarador.jiakao.android.splash.select_car.activity.SelectCarActivity;
import style.CarStyleManager;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;

/**
 * Question-bank settings' car-type switch, opened by intent as 切换题库 opens it:
 * the picked car style becomes the user's and the screens that follow it are told.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {
    /**
     * Screens of earlier tests (the main tab) stay registered on the app's local broadcast manager,
     * which outlives a test; they are unregistered so that only this test's screens hear the change.
     */
    @Before
    public void forgetEarlierListeners() throws Exception {
        LocalBroadcastManager manager = CallalinConfig.getLocalBroadcastManager();
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        // mActions maps each action to its receiver records; null means nothing ever registered
        // for this action, so there is nothing to remove.
        List<?> records = (List<?>) ((Map<?, ?>) actions.get(manager)).get(SelectCarActivity.ACTION_CAR_STYLE_CHANGED);
        if (records == null) {
            return;
        }
        // A copy is iterated because unregisterReceiver removes records from this same live list,
        // and walking it directly would throw ConcurrentModificationException.
        for (Object record : new ArrayList<>(records)) {
            // The record's class is not public, so its private receiver field is read reflectively
            // to get the object unregisterReceiver needs.
            Field receiver = record.getClass().getDeclaredField("receiver");
            receiver.setAccessible(true);
            manager.unregisterReceiver((BroadcastReceiver) receiver.get(record));
        }
    }

    @After
    public void tearDown() {
        // CarStyleManager is a singleton that outlives the test, and the test leaves KE_CHE
        // selected, so later tests would otherwise start on the wrong bank.
        CarStyleManager.getInstance().setCarStyle(CarStyle.XIAO_CHE);
    }

    @Test
    public void pickingACarStyleMakesItTheUsersAndTellsTheScreensThatFollowIt() {
        final List<String> heard = new ArrayList<>();
        CallalinConfig.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(SelectCarActivity.ACTION_CAR_STYLE_CHANGED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCarActivity.class);
        SelectCarActivity activity = Robolectric.buildActivity(SelectCarActivity.class, intent).setup().get();
        List<String> shown = texts(activity.getWindow().getDecorView());
        // 小车（当前） marks the small car as the current choice, so the test relies on XIAO_CHE being
        // selected on entry.
        assertTrue(shown.toString(), shown.contains("选择车型") && shown.contains("小车（当前）") && shown.contains("客车"));

        ListView list = activity.findViewById(com.quarador.jiakao.android.R.id.car_style_list);
        // Robolectric does not lay out views on its own; measuring and laying out at 1080 by 4000
        // pixels creates the row children, without which getChildAt(1) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 1 is the second row, 客车, which the next assertion expects to map to KE_CHE.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(CarStyle.KE_CHE, CarStyleManager.getInstance().getCarStyle());
        // LocalBroadcastManager delivers through a main-looper handler, so heard stays empty until
        // the looper is idled; a size of exactly 1 shows the change was sent once.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertTrue(activity.isFinishing());
    }
}
