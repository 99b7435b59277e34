/*
 * Drives the app from launch through SMS sign-in and back to the 我的 tab, with StubBackend
 * answering the network calls. The test starts MainActivity from a launcher intent, taps the tab
 * by its visible label, and then taps the user title view. It feeds the LoginSmsActivity intent
 * that the tap fires into a new controller, where SignInSteps fills the form. Once the login
 * screen finishes, MainActivity is resumed and the same title view is expected to show the
 * signed-in user. tearDown logs out so that AccountManager's singleton state does not carry into
 * later tests.
 */
package request;

import testsupport.Wait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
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
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.ui.LoginSmsCommonView;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.mine.view.JiakaoMineUserTitleView;

/** Signing in from the 我的 page's sign-in entry, with a code the backend stand-in sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class SignInFromMinePageTest {

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        // Idling the main looper after logout lets any work that logout posted finish before the
        // next test starts.
        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that adds every view of the given type to out, the starting view included,
     * in child order.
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

    private static View find(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        collect(root, type, found);
        // Throws IndexOutOfBoundsException when no view of the type exists, which fails the test
        // at this point.
        return found.get(0);
    }

    private static void tapTab(MainActivity activity, String label) {
        List<View> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), TextView.class, texts);
        for (View text : texts) {
            if (label.contentEquals(((TextView) text).getText())) {
                View tab = text;
                // The label's TextView is not necessarily the clickable part, so this climbs
                // parents until one is clickable or the parent is no longer a View, as at the view
                // root.
                while (!tab.isClickable() && tab.getParent() instanceof View) {
                    tab = (View) tab.getParent();
                }
                tab.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    @Test
    public void signingInOnTheSmsScreenPutsTheUserOnTheMinePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher action and category make the start match opening the app from the home
        // screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context, MainActivity.class.getName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tapTab(main.get(), "我的");
        JiakaoMineUserTitleView title = (JiakaoMineUserTitleView) find(main.get().getWindow().getDecorView(), JiakaoMineUserTitleView.class);
        assertEquals("登录/注册", title.getNameView().getText().toString());

        title.performClick();
        // Robolectric records the intent the title view fires instead of starting the activity, so
        // the test builds LoginSmsActivity from the recorded intent itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // MainActivity is paused and stopped before the login screen is set up, following the
        // lifecycle order when another activity covers it.
        main.pause().stop();
        ActivityController<LoginSmsActivity> login = Robolectric.buildActivity(LoginSmsActivity.class, started).setup();
        LoginSmsCommonView form = SignInSteps.form(login.get());
        SignInSteps.requestCode(form, "13800138000");
        SignInSteps.enterCode(form, "246810");
        Wait.until(() -> login.get().isFinishing());
        login.pause().stop().destroy();
        // Brings MainActivity back to the foreground, and idling lets it refresh the title view
        // before the checks.
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("小林", title.getNameView().getText().toString());
        assertEquals("13800138000", title.getDescView().getText().toString());
        // Once signed in, the title view has no click listener left, so it no longer leads to the
        // login screen.
        assertFalse(title.hasOnClickListeners());
    }
}
