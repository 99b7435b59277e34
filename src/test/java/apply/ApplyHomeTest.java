/*
 * Drives MainActivity to its 报名 tab under Robolectric with StubBackend answering, then inspects
 * the ApplyHomeFragment by walking its view tree. collect, shown and shownTexts find views by type
 * and visibility. listOf, rows and schoolNames read the ListView's row models from behind its
 * header wrapper, and tapTab clicks a tab of the filter bar. CityManager, SelectModelHolder,
 * MessageManager and StubBackend are shared, so they are set before each test and reset after it.
 */
package apply;

import static org.junit.Assert.assertEquals;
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
import java.util.List;

import app.home.MainTabFragment2;
import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNoNetView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyTitleView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity;
import cn.callalin.android.message.MessageManager;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.view.BottomTabView;
import testsupport.Wait;

/**
 * 报名 tab: the school list from the backend stand-in, its filter bar, paging and
 * failed load; the title's city picker, search and messages red dot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class ApplyHomeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Runs before the activity is built: the backend answers first, and SelectModelHolder is
     * seeded with DataUtils.createSelectModel so the sign-up page starts from that filter model.
     */
    @Before
    public void setUp() {
        StubBackend.start();
        app.apply.SelectModelHolder.INSTANCE.setSelectModel(data.DataUtils.createSelectModel());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // One test stops the backend, so it is started again for the next test.
        StubBackend.start();
        // Clears the unread count that the red-dot test sets, since MessageManager is shared.
        MessageManager.getInstance().setUnreadCount(0);
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search from view itself, adding every view of that type to out in tree order,
     * whether shown or not.
     */
    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Keeps only the views of that type for which isShown is true, which needs the view and each
     * ancestor to be visible and the view to be attached.
     */
    private <T extends View> List<T> shown(View root, Class<T> type) {
        List<View> views = new ArrayList<>();
        collect(root, type, views);
        List<T> result = new ArrayList<>();
        for (View view : views) {
            if (view.isShown()) {
                result.add(type.cast(view));
            }
        }
        return result;
    }

    private List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * Clicks every shown bottom tab labelled 报名, then checks through MainTabFragment2 that 报名 is
     * the current tab and that its page is ApplyHomeFragment. Finally it waits until the first
     * load has put schools in the list.
     */
    private Fragment openSignUpTab() throws Exception {
        for (BottomTabView tab : shown(activity.getWindow().getDecorView(), BottomTabView.class)) {
            if ("报名".contentEquals(tab.getIconTextView().getText())) {
                tab.performClick();
            }
        }
        idle();
        MainTabFragment2 host = (MainTabFragment2) activity.getSupportFragmentManager()
                .findFragmentById(com.quarador.jiakao.android.R.id.content);
        assertEquals("报名", host.getCurrentTabId());
        Fragment page = host.getCurrentFragment();
        assertEquals("ApplyHomeFragment", page.getClass().getSimpleName());
        Wait.until(() -> {
            idle();
            return !schoolNames(page).isEmpty();
        });
        return page;
    }

    /**
     * The first ListView found depth-first; the page's views are searched whether shown or not.
     */
    private static ListView listOf(Fragment page) {
        List<View> lists = new ArrayList<>();
        collect(page.getView(), ListView.class, lists);
        return (ListView) lists.get(0);
    }

    /**
     * The list wraps its adapter in a HeaderViewListAdapter because it has headers. The wrapped
     * adapter's items are the row models alone, without header or footer positions.
     */
    private static List<BaseListModel> rows(Fragment page) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listOf(page).getAdapter();
        List<BaseListModel> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            rows.add((BaseListModel) adapter.getWrappedAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * Only SchoolListModel rows are schools; other row types, such as the reload row, are skipped.
     */
    private static List<String> schoolNames(Fragment page) {
        List<String> names = new ArrayList<>();
        for (BaseListModel row : rows(page)) {
            if (row instanceof SchoolListModel) {
                names.add(((SchoolListModel) row).getSchoolListItemModel().getName());
            }
        }
        return names;
    }

    /** The filter bar inside the list (the second list header). */
    private static ApplyFilterView filterBar(Fragment page) {
        List<View> bars = new ArrayList<>();
        collect(listOf(page), ApplyFilterView.class, bars);
        return (ApplyFilterView) bars.get(0);
    }

    /**
     * Each child of the classify row is a tab whose first TextView holds its label, and the child
     * itself, not the text, takes the click. A label with no match throws an AssertionError that
     * names it.
     */
    private static void tapTab(Fragment page, String label) {
        ViewGroup classify = filterBar(page).getClassify();
        for (int i = 0; i < classify.getChildCount(); i++) {
            List<View> texts = new ArrayList<>();
            collect(classify.getChildAt(i), TextView.class, texts);
            if (label.contentEquals(((TextView) texts.get(0)).getText())) {
                classify.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    @Test
    public void signUpTabListsTheShownCitysSchoolsSortedByTheFilterBar() throws Exception {
        CityManager.getInstance().setCurrentCity(city("430100", "长沙"));
        Fragment page = openSignUpTab();

        List<String> texts = shownTexts(page.getView());
        // The filter bar's five tabs and the first school are on screen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("推荐", "距离", "合格率", "足迹", "筛选")));
        assertTrue(texts.toString(), texts.contains("长沙东方驾校"));
        // 全部 (no district picked) lists the whole shown city.
        assertEquals(16, schoolNames(page).size());
        assertEquals("长沙东方驾校", schoolNames(page).get(0));
        // Index 15 is the last of the 16 rows.
        assertTrue(schoolNames(page).get(15).startsWith("长沙"));

        // Tapping 合格率 reloads the list in that order; the wait ends when 长沙驰骋驾校 has moved to the
        // top.
        tapTab(page, "合格率");
        Wait.until(() -> {
            idle();
            List<String> names = schoolNames(page);
            return !names.isEmpty() && "长沙驰骋驾校".equals(names.get(0));
        });
        ListView list = listOf(page);

        // The course type chosen on the more-filter page comes back as its "homePage" broadcast.
        SelectModel model = app.apply.SelectModelHolder.INSTANCE.getSelectModel();
        // The shared SelectModel is changed in place and sent with action SelectModel.HOMEPAGE
        // under the extra select_model.
        model.setType(SelectModel.Type.C2);
        model.setFrom(SelectModel.HOMEPAGE);
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(SelectModel.HOMEPAGE).putExtra("select_model", model));
        // C2 cuts the list to 8 schools. The 合格率 order is kept, so 长沙驰骋驾校 stays first and 长沙新世纪驾校
        // drops out.
        Wait.until(() -> {
            idle();
            return schoolNames(page).size() == 8;
        });
        assertEquals("长沙驰骋驾校", schoolNames(page).get(0));
        assertTrue(schoolNames(page).toString(), !schoolNames(page).contains("长沙新世纪驾校"));

        // A school row opens that school's detail page.
        list.setSelection(0);
        idle();
        View row = null;
        for (TextView text : shown(list, TextView.class)) {
            if ("长沙驰骋驾校".contentEquals(text.getText())) {
                row = text;
            }
        }
        // Climbs from the name's TextView to its nearest clickable ancestor, the view that handles
        // the row's click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), detail.getComponent().getClassName());

        // A label no school of the city has leaves the list's empty state, not the no-network row.
        LabelModel night = new LabelModel();
        // The same model, still on C2, now also carries a single label and is broadcast again.
        night.setLabel(4);
        model.setLabelModels(java.util.Collections.singletonList(night));
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(SelectModel.HOMEPAGE).putExtra("select_model", model));
        Wait.until(() -> {
            idle();
            return shownTexts(page.getView()).contains("暂无数据");
        });
        // An empty result must not be drawn as a load failure.
        assertTrue(shown(page.getView(), ApplyNoNetView.class).isEmpty());
    }

    @Test
    public void aFailedFirstPageShowsTheReloadRowAndReloadBringsTheSchoolsBack() throws Exception {
        CityManager.getInstance().setCurrentCity(city("430100", "长沙"));
        Fragment page = openSignUpTab();

        // With the backend stopped, tapping 距离 starts a reload that fails.
        StubBackend.stop();
        tapTab(page, "距离");
        Wait.until(() -> {
            idle();
            // The wait ends when the list holds a single row of type 1, which the lines below find
            // drawn as the only shown ApplyNoNetView.
            return rows(page).size() == 1 && rows(page).get(0).getType() == 1;
        });
        List<ApplyNoNetView> errorViews = shown(page.getView(), ApplyNoNetView.class);
        assertEquals(1, errorViews.size());
        assertTrue(shownTexts(errorViews.get(0)).contains("重新加载"));

        // The backend is back before 重新加载 is clicked, so the reload succeeds and the first school
        // returns.
        StubBackend.start();
        errorViews.get(0).getTvReload().performClick();
        Wait.until(() -> {
            idle();
            return !schoolNames(page).isEmpty();
        });
        assertEquals("长沙东方驾校", schoolNames(page).get(0));
    }

    private static LocationModel city(String code, String name) {
        LocationModel city = new LocationModel();
        city.setCityCode(code);
        city.setCityName(name);
        return city;
    }

    @Test
    public void titleOpensTheCityPickerAndSearchAndShowsTheMessagesRedDot() throws Exception {
        CityManager.getInstance().setCurrentCity(city("110000", "北京市"));
        Fragment page = openSignUpTab();
        ApplyTitleView title = shown(page.getView(), ApplyTitleView.class).get(0);
        // The title shows 北京 for the city name 北京市.
        assertEquals("北京", title.getTvApplyCity().getText().toString());
        // With no unread messages the red dot is hidden.
        assertTrue(!title.getRedDot().isShown());

        title.getLlApplyCity().performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocationSearchActivity.class.getName(), picker.getComponent().getClassName());

        // The city picked reaches the page through CityManager: the title and the list follow it
        // (once the first city's list has come, so that its answer cannot land after the new one).
        Wait.until(() -> {
            idle();
            return !schoolNames(page).isEmpty();
        });
        CityManager.getInstance().setCurrentCity(city("430100", "长沙"));
        // 长沙's full list has 16 schools, and its last one is also a 长沙 school.
        Wait.until(() -> {
            idle();
            List<String> names = schoolNames(page);
            return names.size() == 16 && names.get(15).startsWith("长沙");
        });
        assertEquals("长沙", title.getTvApplyCity().getText().toString());

        title.getLlApplySearch().performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplySearchActivity.class.getName(), search.getComponent().getClassName());

        // Three unread messages make the red dot appear once the main looper has run.
        MessageManager.getInstance().setUnreadCount(3);
        idle();
        assertTrue(title.getRedDot().isShown());
    }
}
