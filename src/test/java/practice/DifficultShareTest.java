/*
 * Covers the share dialog on the 难题攻克 practice screen. PracticeScreens launches the home activity
 * and taps by text, adding every started controller to started so tearDown destroys those still
 * alive. setUp does one full entry, waiting for question 1/6, so each test's entries are repeats.
 * dialog finds the added DifficultShareDialog among the practice screen's support fragments.
 * pageCalls feeds a URL to the embedded ShareWebFragment's WebViewClient, as if the page had
 * navigated there.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.exam.dialog.DifficultShareDialog;
import backend.StubBackend;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeDifficultManager;
import practice.ui.ShareWebFragment;
import testsupport.Wait;

/**
 * 难题攻克's share dialog: after the user abandoned it (the flag its 放弃答题 leaves), the next 难题攻克 shows it at
 * once; abandoning again leaves the practice and keeps it due; a finished share closes it for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DifficultShareTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        Activity guide = PracticeScreens.tap(home, "难题攻克", started);
        Activity practice = PracticeScreens.tap(guide, "开始练习", started);
        Wait.until(() -> PracticeScreens.shows(practice, "1/6"));
        // Finishing closes this first entry so each test starts again from home.
        practice.finish();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Finished activities keep their controllers alive until destroyed here, in pause,
            // stop, destroy order; those already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private static DifficultShareDialog dialog(Activity practice) {
        // Only added dialogs count, so a dismissed one still listed is treated as absent; null
        // when none, which the assertNull checks rely on.
        return (DifficultShareDialog) ((FragmentActivity) practice).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DifficultShareDialog && f.isAdded()).findFirst().orElse(null);
    }

    /** The share page opens a bridge URL, as its buttons do. */
    private static void pageCalls(DifficultShareDialog dialog, String url) {
        // Assumes the page is the dialog's first child fragment and that its root view is the
        // WebView.
        ShareWebFragment page = (ShareWebFragment) dialog.getChildFragmentManager().getFragments().get(0);
        WebView webView = (WebView) page.getView();
        // Calling shouldOverrideUrlLoading directly runs the client's URL handling without loading
        // anything; the idle then runs what that handling posted.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void abandonedDialogComesBackUntilTheShareIsDone() throws Exception {
        Activity practice = PracticeScreens.tap(home, "难题攻克", started);
        // A plain repeat entry shows no dialog; only the flag below brings it at once.
        assertNull(dialog(practice));
        practice.finish();

        // Setting forceShowDialog gives the same state that abandoning leaves, so the next entry
        // shows the dialog immediately.
        PracticeDifficultManager.INSTANCE.setForceShowDialog(true);
        Activity forced = PracticeScreens.tap(home, "难题攻克", started);
        assertNotNull(dialog(forced));
        pageCalls(dialog(forced), "https://difficultpractice.luban.callalin.cn/closeDialogForceExitPractice");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(confirm).getTitle().toString());
        // The negative button of the 温馨提示 confirm is the choice that leaves the practice, as
        // isFinishing on the next line shows.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isFinishing());

        // No flag is set here: the abandon above kept the dialog due, so this entry shows it
        // without help.
        Activity again = PracticeScreens.tap(home, "难题攻克", started);
        DifficultShareDialog shown = dialog(again);
        assertNotNull(shown);
        // A failed share leaves the dialog open; only success=true on the next call dismisses it.
        pageCalls(shown, "https://difficultpractice.luban.callalin.cn/difficultPracticeShareCallback?success=false");
        assertTrue(shown.isAdded());
        pageCalls(shown, "https://difficultpractice.luban.callalin.cn/difficultPracticeShareCallback?success=true");
        assertFalse(shown.isAdded());
        again.finish();

        // Even with the flag forced again, a completed share keeps the dialog away.
        PracticeDifficultManager.INSTANCE.setForceShowDialog(true);
        Activity done = PracticeScreens.tap(home, "难题攻克", started);
        assertNull(dialog(done));
    }

    /** The practice screen records each answer: the third one, the stand-in's count for 科一, brings the dialog. */
    @Test
    public void dialogShowsAtTheSharedAnswerCount() throws Exception {
        Activity practice = PracticeScreens.tap(home, "难题攻克", started);
        // Each pass waits for position i/6, checks there is no dialog yet, picks option A and goes
        // on; the dialog must show only after the third answer.
        for (int i = 1; i <= 3; i++) {
            final String position = i + "/6";
            Wait.until(() -> PracticeScreens.shows(practice, position));
            assertNull(dialog(practice));
            PracticeScreens.shownText(practice.getWindow().getDecorView(), "A. ").performClick();
            PracticeScreens.shownText(practice.getWindow().getDecorView(), "下一题").performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(dialog(practice));
    }
}
