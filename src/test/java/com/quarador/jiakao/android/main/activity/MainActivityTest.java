/*
 * Checks MainActivity's home shell on a fixed 360x640 dp portrait xxhdpi screen: the five bottom
 * tabs, the title panel, tab switching, the mine page, city picking, back-to-exit and local
 * broadcast handling. launch resolves the launcher activity from the manifest and starts it
 * through an ActivityController recorded in started, and tearDown destroys every screen a test
 * opened. Views are found by walking the window's view tree with collect, and tabs are matched by
 * their label text. After each click the main looper is drained, so fragment transactions and UI
 * updates finish before the assertions run.
 */
package com.quarador.jiakao.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.jiakao.android.main.view.BottomTabView;
import com.quarador.jiakao.android.main.view.MainTitlePanelView;
import com.quarador.jiakao.android.mine.MineFragment;
import com.quarador.jiakao.android.mine.view.JiakaoMineUserTitleView;
import com.quarador.jiakao.android.system.MyApplication;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.KemuStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.home.DiscoveryFragment;
import app.home.MainTabFragment2;
import style.KemuStyleManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class MainActivityTest {

    /**
     * One controller is recorded per launch, so a test that launches twice has both screens torn
     * down.
     */
    private final List<org.robolectric.android.controller.ActivityController<MainActivity>> started = new ArrayList<>();

    /** Each test's screens end, so their receivers don't reach the next test. */
    @org.junit.After
    public void tearDown() {
        // Each screen not yet destroyed is taken through pause, stop and destroy in lifecycle
        // order, so the receivers it registered are released.
        for (org.robolectric.android.controller.ActivityController<MainActivity> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Started the way the launcher starts the app: the manifest's MAIN/LAUNCHER activity. */
    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Exactly one launcher activity must resolve, and it must be MainActivity, so a manifest
        // change that moves the launcher entry fails here first.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, found.size());
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        // The resolved class is set on the intent, so the activity receives an explicit launcher
        // intent like a real start.
        intent.setClassName(context, found.get(0).activityInfo.name);
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        // Runs work posted during setup, so the first tab is in place before a test inspects the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Pre-order depth-first walk that adds the root and every descendant that is an instance of
     * type, subclasses included.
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
     * Tabs come back in tree order, and the label-order assertion in
     * startsToMainWindowWithFiveTabsAndTitleBar relies on that.
     */
    private static List<BottomTabView> tabs(MainActivity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), BottomTabView.class, views);
        List<BottomTabView> tabs = new ArrayList<>();
        for (View view : views) {
            tabs.add((BottomTabView) view);
        }
        return tabs;
    }

    /**
     * Compares label text with contentEquals, so styled text still matches. Throws AssertionError
     * when no tab has the label, naming the label.
     */
    private static BottomTabView tab(MainActivity activity, String label) {
        for (BottomTabView tab : tabs(activity)) {
            if (label.contentEquals(tab.getIconTextView().getText())) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /**
     * The tab host is the fragment placed in the R.id.content container; the cast fails if another
     * fragment type is placed there.
     */
    private static MainTabFragment2 tabHost(MainActivity activity) {
        return (MainTabFragment2) activity.getSupportFragmentManager().findFragmentById(com.quarador.jiakao.android.R.id.content);
    }

    /** The texts of the shown TextViews of the window. */
    private static List<String> shownTexts(MainActivity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), android.widget.TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // isShown requires the view and all its ancestors to be visible, so texts on hidden
            // tab pages are excluded.
            if (view.isShown()) {
                texts.add(((android.widget.TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void jiakaoTabShowsTheSubjectTabsAndTheirFeed() {
        MainActivity activity = launch();
        List<String> texts = shownTexts(activity);
        // The five subject labels and a feed entry must all be visible on the first tab. The
        // message prints every text collected, to help diagnose a failure.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("科一", "科二", "科三", "科四", "拿本")));
        assertTrue(texts.toString(), texts.contains("顺序练习"));
    }

    @Test
    public void startsToMainWindowWithFiveTabsAndTitleBar() {
        MainActivity activity = launch();

        List<String> labels = new ArrayList<>();
        for (BottomTabView tab : tabs(activity)) {
            assertTrue(tab.isShown());
            labels.add(tab.getIconTextView().getText().toString());
        }
        // The five labels in on-screen order, each of them visible.
        assertEquals(java.util.Arrays.asList("报名", "驾考", "发现", "买车", "我的"), labels);
        // The 驾考 tab's id is 驾考宝典, unlike its label. The other tabs use their labels as ids, as
        // the later tests show.
        assertEquals("驾考宝典", tabHost(activity).getCurrentTabId());
        assertTrue(tab(activity, "驾考").isSelected());

        List<View> panels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), MainTitlePanelView.class, panels);
        // The first panel in tree order is taken as the home title; the tests assume there is only
        // one.
        MainTitlePanelView titlePanel = (MainTitlePanelView) panels.get(0);
        assertTrue(titlePanel.isShown());
        assertEquals("驾考宝典", titlePanel.getTitleView().getText().toString());
        assertTrue(titlePanel.getCityTextView().isShown());
    }

    @Test
    public void tappingDiscoveryTabSelectsItAndShowsItsPage() {
        MainActivity activity = launch();

        tab(activity, "发现").performClick();
        // The tab switch runs through the fragment manager, so the looper must be drained before
        // the host reports the new tab.
        shadowOf(Looper.getMainLooper()).idle();

        MainTabFragment2 host = tabHost(activity);
        assertEquals("发现", host.getCurrentTabId());
        assertTrue(tab(activity, "发现").isSelected());
        assertFalse(tab(activity, "驾考").isSelected());
        assertTrue(host.getCurrentFragment() instanceof DiscoveryFragment);
        assertTrue(host.getCurrentFragment().getView().isShown());
        // 发现 has its own title; the home title panel is hidden on it.
        List<View> panels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), MainTitlePanelView.class, panels);
        assertFalse(panels.get(0).isShown());
    }

    @Test
    public void tappingSignUpAndBuyCarTabsSelectsThemAndHidesTheHomeTitle() {
        MainActivity activity = launch();
        List<View> panels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), MainTitlePanelView.class, panels);

        // The panel list is collected once, before any switch, so the same panel view is checked
        // after every tab change. It is hidden on 报名 and shown again back on 驾考.
        tab(activity, "报名").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报名", tabHost(activity).getCurrentTabId());
        assertTrue(tab(activity, "报名").isSelected());
        assertFalse(panels.get(0).isShown());

        tab(activity, "买车").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("买车", tabHost(activity).getCurrentTabId());
        assertTrue(tab(activity, "买车").isSelected());
        assertFalse(tab(activity, "报名").isSelected());

        tab(activity, "驾考").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("驾考宝典", tabHost(activity).getCurrentTabId());
        assertTrue(panels.get(0).isShown());
    }

    @Test
    public void tappingMineTabShowsMinePage() {
        MainActivity activity = launch();

        tab(activity, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MainTabFragment2 host = tabHost(activity);
        assertEquals("我的", host.getCurrentTabId());
        assertTrue(tab(activity, "我的").isSelected());
        assertTrue(host.getCurrentFragment() instanceof MineFragment);
        View page = host.getCurrentFragment().getView();
        assertTrue(page.isShown());
        // This overload searches only the page's view, so texts from other tabs cannot satisfy the
        // checks.
        List<String> texts = shownTexts(page);
        assertTrue(texts.toString(), texts.contains("登录/注册"));
        assertTrue(texts.toString(), texts.contains("我的驾校"));
        assertTrue(texts.toString(), texts.contains("未选择驾校"));
        assertTrue(texts.toString(), texts.contains("我的优惠券"));
        assertTrue(texts.toString(), texts.contains("意见反馈"));
    }

    @Test
    public void signInEntryOnMinePageOpensSignIn() {
        MainActivity activity = launch();
        tab(activity, "我的").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View page = tabHost(activity).getCurrentFragment().getView();
        List<View> titles = new ArrayList<>();
        collect(page, JiakaoMineUserTitleView.class, titles);
        // The user title view on the mine page is the sign-in entry while signed out, and its
        // click opens the SMS sign-in screen, identified here by its class name.
        titles.get(0).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("cn.callalin.android.account.activity.LoginSmsActivity", started.getComponent().getClassName());
    }

    private static List<String> shownTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, TextView.class, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            if (view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void cityPickedFromTheTitleBarBecomesTheTitleCity() {
        MainActivity activity = launch();
        List<View> panels = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), MainTitlePanelView.class, panels);
        MainTitlePanelView titlePanel = (MainTitlePanelView) panels.get(0);

        // Tapping the city opens FakeSelectCity, which in turn starts the city picker for a
        // result. The test then sends that result back as the picker would.
        titlePanel.getCityTextView().performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FakeSelectCity.class.getName(), opened.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<FakeSelectCity> picker =
                Robolectric.buildActivity(FakeSelectCity.class, opened).setup();
        Intent pickerIntent = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals("cn.callalin.android.selectcity.SelectCityStartupActivity", pickerIntent.getComponent().getClassName());
        // The result carries the city code and city name under these extra keys, and the title is
        // expected to show the name.
        Intent result = new Intent().putExtra("RESULT_CITY_CODE", "430100").putExtra("RESULT_CITY_NAME", "长沙");
        shadowOf(picker.get()).receiveResult(pickerIntent, android.app.Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        // The intermediate screen finishes once it receives the result, and the title panel shows
        // the returned name.
        assertTrue(picker.get().isFinishing());
        assertEquals("长沙", titlePanel.getCityTextView().getText().toString());
    }

    @Test
    public void backOnceKeepsTheScreenAndSaysPressAgain() {
        MainActivity activity = launch();

        // onKeyDown is called directly, skipping key dispatch. A single back press only arms the
        // exit interval and shows the prompt toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTheIntervalClosesTheScreen() {
        MainActivity activity = launch();

        // Two presses with no delay between them fall within the interval, so the second one
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceFurtherApartThanTheIntervalKeepsTheScreen() throws InterruptedException {
        MainActivity activity = launch();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The interval is measured on the wall clock.
        Thread.sleep(1100);
        // At 1100 ms apart the interval has passed, so this press counts as a first press again
        // and the screen stays.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(activity.isFinishing());
    }

    @Test
    public void selectedPageBroadcastPicksTheSubjectPage() {
        MainActivity activity = launch();
        // With subject four selected, the broadcast stores tab index 3, so subject indexes count
        // from 0.
        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);

        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent(MainActivity.ACTION_UPDATE_SELECTED_PAGE));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, MyApplication.getInstance().getSetting().getSelectedTab());
    }

    @Test
    public void logoutForgetsTheNickname() {
        MainActivity activity = launch();
        // A nickname set before the logout broadcast must be cleared to null by the running
        // screen's receiver.
        MyApplication.getInstance().getSetting().setNickname("学员");

        CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.account.ACTION_LOGOUT"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, MyApplication.getInstance().getSetting().getNickname());
    }

    @Test
    public void newQuestionStartIsDrawnOnceBetweenOneAndFifteen() {
        // The first launch draws a start value in the range 1 to 15. Storing 99 and launching
        // again leaves 99 in place, so a second launch does not draw over a value that is already
        // stored.
        launch();
        int start = MyApplication.getInstance().getSetting().getNewQuestionStart();
        assertTrue(start >= 1 && start <= 15);

        MyApplication.getInstance().getSetting().setNewQuestionStart(99);
        launch();

        assertEquals(99, MyApplication.getInstance().getSetting().getNewQuestionStart());
    }
}
