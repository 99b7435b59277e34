/*
 * Opens MainActivity's 报名 tab with 北京 as the current city, then drives ApplyFilterActivity, the
 * more-filter page that its 筛选 tab starts. Robolectric only records started activities, so
 * openMoreFilter reads the recorded intent and builds that activity from it. Every controller goes
 * into started so that tearDown can destroy them all. setUp saves the current city and tearDown
 * restores it, and SelectModelHolder is reset on both sides so no filter carries over between
 * tests.
 */
package apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.MainTabFragment2;
import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplyFilterActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.view.BottomTabView;
import testsupport.Wait;

/** 报名 in 北京: the more-filter page (筛选) offers 北京's districts, and a district picked lists only its schools. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class AreaFilterTest {
    /**
     * Holds the main activity and any filter page, in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private LocationModel cityBefore;
    private MainActivity activity;

    /**
     * Remembers the city first so tearDown can put it back. It then sets 北京, code 110000, and
     * clears any saved filter before the activity reads them.
     */
    @Before
    public void openSignUpTabInBeijing() throws Exception {
        StubBackend.start();
        cityBefore = CityManager.getInstance().getCurrentCity();
        LocationModel beijing = new LocationModel();
        beijing.setCityCode("110000");
        beijing.setCityName("北京市");
        CityManager.getInstance().setCurrentCity(beijing);
        app.apply.SelectModelHolder.INSTANCE.reset();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        activity = controller.get();
        idle();
        // Clicks every shown bottom tab labelled 报名 and waits until that tab's first school list
        // has come.
        for (BottomTabView tab : shown(activity.getWindow().getDecorView(), BottomTabView.class)) {
            if ("报名".contentEquals(tab.getIconTextView().getText())) {
                tab.performClick();
            }
        }
        idle();
        Wait.until(() -> {
            idle();
            return !schoolNames().isEmpty();
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        app.apply.SelectModelHolder.INSTANCE.reset();
        CityManager.getInstance().setCurrentCity(cityBefore);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: a view is kept when it is shown and of that type. Children of a hidden group
     * are still visited, but none of them counts as shown.
     */
    private static <T extends View> List<T> shown(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (view.isShown() && type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first shown TextView whose text equals text exactly; when there is none it
     * throws an AssertionError.
     */
    private static TextView text(View root, String text) {
        for (TextView view : shown(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Takes the current page of the host MainTabFragment2 and its first shown ListView, then reads
     * the names of the SchoolListModel rows among the wrapped adapter's items, headers left out.
     */
    private List<String> schoolNames() {
        Fragment page = ((MainTabFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.content))
                .getCurrentFragment();
        ListView list = shown(page.getView(), ListView.class).get(0);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            BaseListModel row = (BaseListModel) adapter.getWrappedAdapter().getItem(i);
            if (row instanceof SchoolListModel) {
                names.add(((SchoolListModel) row).getSchoolListItemModel().getName());
            }
        }
        return names;
    }

    /** Taps 筛选 and shows the more-filter page it starts, once its districts have come. */
    private ApplyFilterActivity openMoreFilter() throws Exception {
        View filter = text(activity.getWindow().getDecorView(), "筛选");
        // 筛选 is a label, so the click goes to its nearest clickable ancestor.
        while (!filter.isClickable()) {
            filter = (View) filter.getParent();
        }
        filter.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplyFilterActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the same intent passes the page whatever extras 筛选 put on it.
        ActivityController<ApplyFilterActivity> controller = Robolectric.buildActivity(ApplyFilterActivity.class, intent).setup();
        started.add(controller);
        // Districts load asynchronously, so the page is returned only once the area list has at
        // least one child.
        Wait.until(() -> ((ViewGroup) controller.get().findViewById(R.id.area_list)).getChildCount() > 0);
        return controller.get();
    }

    @Test
    public void theMoreFilterPageListsBeijingsDistricts() throws Exception {
        View areas = openMoreFilter().findViewById(R.id.area_list);
        List<String> names = new ArrayList<>();
        for (TextView view : shown(areas, TextView.class)) {
            names.add(view.getText().toString());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("朝阳区", "海淀区", "东城区", "西城区", "丰台区")));
        // 芙蓉区 is a district of 长沙, not of 北京.
        assertFalse(names.toString(), names.contains("芙蓉区"));
        // A district without schools is left out.
        assertFalse(names.toString(), names.contains("昌平区"));
    }

    @Test
    public void aDistrictPickedListsOnlyItsSchools() throws Exception {
        ApplyFilterActivity filter = openMoreFilter();
        // Picks 海淀区 and submits. The choice reaches the sign-up list, which reloads to 海淀区's four
        // schools.
        text(filter.findViewById(R.id.area_list), "海淀区").performClick();
        filter.findViewById(R.id.submit).performClick();
        Wait.until(() -> {
            idle();
            return schoolNames().size() == 4;
        });
        // The names are sorted before comparing, so only which schools appear is checked, not
        // their order.
        assertEquals(Arrays.asList("北京启航驾校", "北京平安驾校", "北京星光驾校", "北京远航驾校"), sorted(schoolNames()));
    }

    /**
     * Sorts a copy and leaves the list passed in unchanged; a null comparator means natural String
     * order.
     */
    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        copy.sort(null);
        return copy;
    }
}
