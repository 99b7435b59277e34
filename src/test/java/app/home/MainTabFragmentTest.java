/*
 * Opens MainTabFragment in fresh activities and checks that there are five subject tabs and that
 * picking a tab sets KemuStyleManager and the saved tab. It also checks that a reopened tab starts
 * on the saved one, that a local broadcast moves the tab, and that no download cover shows. Every
 * open is kept so tearDown can destroy each activity the test made.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.system.MyApplication;
import style.KemuStyleManager;

/** The 驾考宝典 tab: 科一 to 拿本 switch the subject, the chosen tab is kept for the next start, and a subject change from elsewhere moves the tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabFragmentTest {

    @Before
    public void setUp() {
        // Runs before any tab opens, so the pages' first requests reach it.
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * JUnit makes a new instance for each test, so this list only ever holds one test's
     * activities.
     */
    private final java.util.List<org.robolectric.android.controller.ActivityController<FragmentActivity>> opened = new java.util.ArrayList<>();

    @org.junit.After
    public void tearDown() {
        // Receivers the pages registered go with them, so later tests hear only their own.
        for (org.robolectric.android.controller.ActivityController<FragmentActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private MainTabFragment open() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(controller);
        FragmentActivity activity = controller.get();
        MainTabFragment tab = new MainTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Lets work queued during creation run, so the pages and the strip are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void subjectTabsSwitchAndKeepTheChosenTab() {
        MainTabFragment tab = open();
        PagerSlidingTabStrip strip = tab.getTabStrip();
        // Five tabs, from 科一 at 0 to 拿本 at 4. The clicks below rely on index 3 being 科四 and index
        // 1 being 科二.
        assertEquals(5, strip.getTabCount());
        assertEquals("科一", strip.getTab(0).getText());
        assertEquals("拿本", strip.getTab(4).getText());

        // Clicks the tab view itself, as a user would, instead of setting the pager item.
        strip.getTab(3).getTabView().performClick();
        // Idles so queued work from the tab change has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tab.getCurrentItem());
        assertEquals(KemuStyle.KEMU_4, KemuStyleManager.getInstance().getKemuStyle());
        assertTrue(tab.getCurrentFragment() instanceof MainPageKemu14Fragment);

        strip.getTab(1).getTabView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KemuStyle.KEMU_2, KemuStyleManager.getInstance().getKemuStyle());
        assertTrue(tab.getCurrentFragment() instanceof MainPageKemu23Fragment);
        // The chosen tab is written to the application setting, which lets it carry over to the
        // next open.
        assertEquals(1, MyApplication.getInstance().getSetting().getSelectedTab());

        // The next start opens on the kept tab.
        MainTabFragment again = open();
        assertEquals(1, again.getCurrentItem());
        assertEquals(1, again.getTabStrip().getSelectedIndex());
    }

    @Test
    public void subjectChangedElsewhereMovesTheTab() {
        MainTabFragment tab = open();
        Intent intent = new Intent(MainTabFragment.ACTION_KEMUSTYLE_CHANGED);
        // The extra carries the subject's getValue(), not the enum itself.
        intent.putExtra(MainTabFragment.EXTRA_KEMUSTYLE_CHANGED_DATA, KemuStyle.KEMU_5.getValue());
        // Sent through the app's LocalBroadcastManager, and the open tab is expected to hear it
        // there.
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // KEMU_5 maps to the 拿本 tab at index 4.
        assertEquals(4, tab.getCurrentItem());
        assertTrue(tab.getCurrentFragment() instanceof MainPageNabenFragment);
        assertEquals(KemuStyle.KEMU_5, KemuStyleManager.getInstance().getKemuStyle());
    }

    @Test
    public void carBankBundledSoNoDownloadCover() {
        MainTabFragment tab = open();
        // Neither the cover view nor the download fragment is expected when the car bank is
        // already on hand.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.db_download_container).getVisibility());
        assertNull(tab.getFragmentManager().findFragmentByTag("fragment_tag_db_download"));
    }
}
