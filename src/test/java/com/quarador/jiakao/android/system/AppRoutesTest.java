/*
 * Checks which activity each nav URL starts, and with what. Each case starts the backend, builds a
 * bare FragmentActivity first, fires a URL through LoginGuideDialog or UrlNavigator, then takes
 * the next started intent from the shadow application. The opened helper checks that intent's
 * target class and builds the page from it, so the URL's query data must reach the page's views.
 * The second case checks that a map URL without coordinates is refused and queues no intent.
 */
package com.quarador.jiakao.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.voice.fragment.LightSubjectVoiceFragment;
import backend.StubBackend;
import cn.callalin.android.core.activity.LoginGuideDialog;
import cn.callalin.android.core.activity.UrlNavigator;
import cn.callalin.android.jifen.lib.taskcenter.TaskCenterActivity;
import cn.callalin.android.mars.student.refactor.business.school.SchoolScreens;
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity;
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity;
import com.quarador.jiakao.android.practice.voice_practice.activity.VoicePracticeActivity;

/** The app's nav URLs open their pages through the routes the app registers at start; a URL's query gives the page what it needs. */
@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    /**
     * Takes the next started intent off the application's queue, so every call checks a fresh
     * navigation; the assert fails unless the target class is type, and the page is then built
     * through setup with that same intent so its extras are what the page reads.
     */
    private static <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void navUrlsOpenTheirPages() {
        StubBackend.start();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        LoginGuideDialog.openUrl("http://jiakao.nav.callalin.cn/light-voice");
        // The light-voice URL must leave the voice page's tab fragment, found in the content
        // container, showing LightSubjectVoiceFragment as its current tab.
        VoicePracticeActivity voice = opened(VoicePracticeActivity.class);
        VoicePracticeActivity.VoicePracticeFragment tabs = (VoicePracticeActivity.VoicePracticeFragment) voice.getSupportFragmentManager()
                .findFragmentById(cn.callalin.android.framework.core.R.id.content);
        assertTrue(tabs.getCurrentFragment() instanceof LightSubjectVoiceFragment);

        // The query carries address, longitude and latitude; the map page lists the address, then
        // latitude before longitude, so longitude 112.97 and latitude 28.19 read as "28.19,
        // 112.97" on the second line.
        UrlNavigator.navigate("http://driving.nav.example/student/map/view?address=长沙市东方路8号&longitude=112.97&latitude=28.19");
        assertEquals("[长沙市东方路8号\n28.19, 112.97]", SchoolScreens.texts(opened(BaiduMapActivity.class).getWindow().getDecorView()).toString());

        // Routes are reached through both entry points, and two different jifen URLs must both
        // land on TaskCenterActivity.
        LoginGuideDialog.navigate("http://app.nav.example/student/bind-coach-start/view");
        opened(ManualZalroNexActivity.class);
        UrlNavigator.navigate("http://jifen.nav.callalin.cn/sign_in");
        opened(TaskCenterActivity.class);
        LoginGuideDialog.openUrl("http://jifen.nav.example/taskcenter");
        opened(TaskCenterActivity.class);
    }

    @Test
    public void aMapUrlWithoutCoordinatesOpensNothing() {
        StubBackend.start();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        // With an address but no longitude or latitude, navigate returns false and nothing is
        // queued, so the next started intent is null.
        assertFalse(UrlNavigator.navigate("http://driving.nav.example/student/map/view?address=长沙市东方路8号"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
