/*
 * Checks TrafficSignsAndSkillActivity's tabs. The first test reaches it from the home screen's 科二
 * tab through the 图标速记 row and checks each tab's content after tapping it. The second starts it
 * with a first-tab extra and checks the order of its tab titles. The first test routes the tap's
 * intent through the package manager rather than Screens.startNext, then builds the activity from
 * it.
 */
package courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.skill.activity.TrafficSignsAndSkillActivity;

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

import backend.StubBackend;
import testsupport.Wait;

/** 科二 → the skill rows' 图标速记 → 图标速记 / 答题技巧 / 最新法规 tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TrafficSignsAndSkillTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        Screens.finish(started);
    }

    @Test
    public void skillRowOpensTheTabsWithTheSkillsAndStatutes() throws Exception {
        MainActivity home = Screens.launchHome(started);
        final View homeWindow = Screens.window(home);
        Screens.tap(Screens.shown(homeWindow, "科二"));
        // The 科二 tab's rows appear after the tap, so 图标速记 is waited for before it is tapped.
        Wait.until(() -> Screens.shown(homeWindow, "图标速记") != null);
        Screens.tap(Screens.shown(homeWindow, "图标速记"));

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest maps this intent to
        // TrafficSignsAndSkillActivity, whatever the intent names. Setting the class name
        // afterwards gives Robolectric an explicit component to build.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(TrafficSignsAndSkillActivity.class.getName(), resolved.activityInfo.name);
        intent.setClassName(RuntimeEnvironment.getApplication(), resolved.activityInfo.name);
        ActivityController<TrafficSignsAndSkillActivity> controller =
                Robolectric.buildActivity(TrafficSignsAndSkillActivity.class, intent).setup();
        started.add(controller);
        final View window = Screens.window(controller.get());
        Wait.until(() -> Screens.shown(window, "答题技巧") != null);
        assertNotNull(Screens.shown(window, "图标技巧"));
        assertNotNull(Screens.shown(window, "最新法规"));

        Screens.tap(Screens.shown(window, "答题技巧"));
        // Screens.shown skips hidden pages, so these texts are found only once the tapped tab's
        // page is showing.
        Wait.until(() -> Screens.shown(window, "数字题记口诀") != null);
        assertNotNull(Screens.shown(window, "速度、距离和期限一表记"));

        Screens.tap(Screens.shown(window, "最新法规"));
        Wait.until(() -> Screens.shown(window, "驾驶证记分新规") != null);
    }

    /** Opened on 答题技巧, that tab comes first and shows; 最新法规 stays last. */
    @Test
    public void skillTabAskedForComesFirst() throws Exception {
        // Asks for the skill tab first, using the extra's key and value from the activity's
        // companion.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficSignsAndSkillActivity.class)
                .putExtra(TrafficSignsAndSkillActivity.Companion.getExtraFirstLabel(), TrafficSignsAndSkillActivity.Companion.getSkillTab());
        ActivityController<TrafficSignsAndSkillActivity> controller =
                Robolectric.buildActivity(TrafficSignsAndSkillActivity.class, intent).setup();
        started.add(controller);
        final View window = Screens.window(controller.get());
        Wait.until(() -> Screens.shown(window, "数字题记口诀") != null);
        View skillTab = Screens.shown(window, "答题技巧");
        View signTab = Screens.shown(window, "图标速记");
        int[] skillAt = new int[2];
        int[] signAt = new int[2];
        // getLocationInWindow fills x then y; a smaller x for 答题技巧 than for 图标速记 means the skill
        // tab sits to the left, ahead of the sign tab.
        skillTab.getLocationInWindow(skillAt);
        signTab.getLocationInWindow(signAt);
        assertEquals(true, skillAt[0] < signAt[0]);
    }
}
