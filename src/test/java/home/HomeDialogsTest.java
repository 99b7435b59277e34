/*
 * Launches MainActivity itself, keeping one controller, and checks which DialogFragments the home
 * shows on resume. resumeAgain pauses, resumes and idles the looper, since the home decides on its
 * dialogs when it resumes. shown() returns a fragment of the given type whose dialog is showing.
 * The buy-car guide needs the 买车 tab clicked first. The practice interstitial is driven by a
 * broadcast, the stored first-launch time and the jk_ad_popup switch.
 */
package home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.view.BottomTabView;
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PaidVipBackToMainDialog;
import com.quarador.jiakao.android.paid_vip.vip_guide.dialog.PracticeBackToMainDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.home.MaicheGuideDialog;
import app.vip.guide.PracticeActions;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinPrefs;

/** Home dialogs and their conditions: the 买车 tab guide, and the interstitial after practice (no ad served). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class HomeDialogsTest {
    /**
     * The home for the current test, null until launch() runs; tearDown destroys it if it is still
     * alive.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Uses the same launcher intent as HomeScreens.launch, but skips its first-start step and
     * keeps the controller here for resumeAgain.
     */
    private MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private void resumeAgain() {
        // Pause then resume, with no stop, triggers the home's resume-time checks again.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BottomTabView tab(View view, String label) {
        // Matches on the tab's icon label. contentEquals compares against a CharSequence, so a
        // styled label still matches.
        if (view instanceof BottomTabView && label.contentEquals(((BottomTabView) view).getIconTextView().getText())) {
            return (BottomTabView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BottomTabView found = tab(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Callers pass DialogFragment subclasses only; for any other fragment type the cast below
     * would throw.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            // Only a dialog that is showing counts, so a dismissed guide still held by the manager
            // gives null.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Visibility is not checked here: any TextView in the tree with that text counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void buyCarTabGuideShownOnceADay() {
        MainActivity activity = launch();
        // Switching to 买车 arms the guide, which then comes up on the next resume.
        tab(activity.getWindow().getDecorView(), "买车").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        resumeAgain();

        MaicheGuideDialog guide = shown(MaicheGuideDialog.class);
        assertNotNull(guide);
        Dialog dialog = guide.getDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(hasText(content, "驾考宝典在这里，点击返回学车"));
        // Only its button closes it.
        assertFalse(guide.isCancelable());
        content.findViewById(com.quarador.jiakao.android.R.id.main_maiche_guide_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The same day it is not shown again.
        resumeAgain();
        assertNull(shown(MaicheGuideDialog.class));
    }

    @Test
    public void noBuyCarGuideOnTheJiakaoTab() {
        launch();
        resumeAgain();
        assertNull(shown(MaicheGuideDialog.class));
    }

    private void backFromPractice() {
        // Sends the practice-back action on the app's broadcast manager, then resumes the home,
        // where the interstitial would be decided.
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(PracticeActions.ACTION_PRACTICE_BACK_TO_MAIN));
        shadowOf(Looper.getMainLooper()).idle();
        resumeAgain();
    }

    /** Day 2 since first launch: the ad popup's day, not the VIP guide's. */
    private static void secondDay() {
        // Thirty hours back; for example, at 12:00 it stores 06:00 of the previous day, in the
        // yyyy-MM-dd HH:mm:ss form the preference holds.
        String dayBefore = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() - 30L * 3600 * 1000));
        // commit() writes synchronously, so the value is in place before launch() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("callalin_config", Context.MODE_PRIVATE)
                .edit().putString("first_launch_time", dayBefore).commit();
    }

    @Test
    public void practiceInterstitialWithNoAdShowsNothing() throws Exception {
        secondDay();
        // The ad switch is on, but with no ad served neither dialog may appear.
        CallalinPrefs.getDefault().edit().putBoolean("jk_ad_popup", true).commit();
        launch();

        backFromPractice();
        // The real-time pause and the idle after it give a late dialog time to show before the
        // null checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(PracticeBackToMainDialog.class));
        assertNull(shown(PaidVipBackToMainDialog.class));
    }

    @Test
    public void noInterstitialWhenTheSwitchIsOff() throws Exception {
        // jk_ad_popup is not written here; the check is that neither dialog appears.
        secondDay();
        launch();
        backFromPractice();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(PracticeBackToMainDialog.class));
        assertNull(shown(PaidVipBackToMainDialog.class));
    }
}
