/*
 * Calls CoachAppGuideManager.showGuideIfEligible on a fresh activity's fragment manager, after
 * making one launcher app resolvable or none, and then looks for a CoachAppGuideDialog among the
 * added fragments. The first test also shows that a second call within the same week adds nothing.
 * The second test shows that without the app, nothing is written to the manager's preferences.
 */
package app.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

import app.syrelix.CoachAppGuideDialog;
import cn.callalin.android.core.config.CallalinConfig;

/** The coach-app guide shows only with the coach assistant installed and the coach app absent, at most twice, once a week. */
@RunWith(RobolectricTestRunner.class)
public class CoachAppGuideManagerTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Registers a launcher activity for the package with the shadow package manager, so a MAIN and
     * LAUNCHER Intent restricted to that package resolves to it.
     */
    private static void installLauncher(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(packageName), info);
    }

    private Fragment shownGuide() {
        // Advances two seconds of looper time so work queued with a delay of up to that long can
        // run, then flushes pending transactions before the fragments are read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Returns the first guide found, or null when none was added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CoachAppGuideDialog) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void guideShownForCoachAssistantUsers() {
        installLauncher("com.fzcx.supercoach.assistant");
        CoachAppGuideManager.showGuideIfEligible(activity.getSupportFragmentManager());
        Fragment guide = shownGuide();
        assertNotNull(guide);
        // The guide's view must contain its button, which shows the dialog content was inflated.
        assertNotNull(guide.getView().findViewById(com.quarador.jiakao.android.R.id.button));
        // Within the week the gate holds it back.
        ((CoachAppGuideDialog) guide).dismiss();
        CoachAppGuideManager.showGuideIfEligible(activity.getSupportFragmentManager());
        assertNull(shownGuide());
    }

    @Test
    public void noGuideWithoutCoachAssistant() {
        CoachAppGuideManager.showGuideIfEligible(activity.getSupportFragmentManager());
        assertNull(shownGuide());
        // The manager's preferences stay empty, so an ineligible check records no show.
        assertEquals(0, RuntimeEnvironment.getApplication()
                .getSharedPreferences(CoachAppGuideManager.SHARE_NAME, 0).getAll().size());
    }
}
