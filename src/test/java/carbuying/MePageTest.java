/*
 * Checks the 我 page of the 买车 tab in both account states. Signed out, it offers sign-in. After
 * signIn logs in a fixed user through AccountManager, the page shows the user's name and level,
 * and each entry starts its activity. Each tap is checked through startedClass or nextStarted,
 * which takes one recorded intent, so every tap is followed by exactly one read. A last test
 * checks EntranceEntity's colour fallback without any screen.
 */
package carbuying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.jifen.lib.taskcenter.TaskCenterActivity;

import com.solvino.qichebaojia.lib.app.dna.DnaActivity;
import com.solvino.qichebaojia.lib.app.dna.DnaResultActivity;
import com.solvino.qichebaojia.lib.app.favorite.FavoriteActivity;
import com.solvino.qichebaojia.lib.app.history.HistoryActivity;
import com.solvino.qichebaojia.lib.app.main.McbdSettingActivity;
import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

/** 买车 → 我: sign-in signed out; signed in the user's level, favourites, history, the DNA test and settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MePageTest {
    /**
     * Controllers built during a test, destroyed in tearDown unless the app already destroyed
     * them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        // AccountManager.getInstance is shared across tests, so the login is undone here before
        // later tests run.
        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private View openMePage() throws Exception {
        View window = CarBuyingScreens.openBuyCarTab(started);
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "我"));
        return window;
    }

    /**
     * Idles after login so the work the login posts runs before the page is checked.
     */
    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u9001");
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws NullPointerException when the tap started nothing, which fails the test at that tap.
     */
    private static String startedClass() {
        return CarBuyingScreens.nextStarted().getComponent().getClassName();
    }

    @Test
    public void signedOutOffersSignInAndSignedInShowsLevelFavouritesHistoryDnaAndSettings() throws Exception {
        View window = openMePage();
        CarBuyingScreens.waitForText(window, "注册登录领1元现金");
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "手机号登录"));
        assertEquals(LoginSmsActivity.class.getName(), startedClass());

        signIn();
        CarBuyingScreens.waitForText(window, "小林");
        // The level line only appears after sign-in, so it is waited for rather than read at once.
        CarBuyingScreens.waitForText(window, "等级 LV.5");
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "我的收藏"));
        assertEquals(FavoriteActivity.class.getName(), startedClass());
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "浏览历史"));
        Intent history = CarBuyingScreens.nextStarted();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        HistoryActivity historyPage = CarBuyingScreens.start(HistoryActivity.class, history, started);
        assertNotNull(CarBuyingScreens.shownText(historyPage.getWindow().getDecorView(), "暂无浏览记录"));
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "买车DNA测试"));
        assertEquals(DnaActivity.class.getName(), startedClass());
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "设置"));
        Intent settings = CarBuyingScreens.nextStarted();
        // The settings intent is checked by resolving it through the package manager instead of
        // reading a component. The check therefore holds however the intent names its target.
        assertEquals(McbdSettingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(settings, 0).activityInfo.name);
    }

    @Test
    public void aCoinTapSignedOutAsksForSignInAndOpensTheTaskCentreOnceSignedIn() throws Exception {
        View window = openMePage();
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "领金币"));
        // Signed out, the coin tap opens SMS sign-in rather than the task centre.
        assertEquals(LoginSmsActivity.class.getName(), startedClass());

        signIn();
        // After sign-in the coin action goes on without another tap: the next intent recorded is
        // for the task centre.
        Intent taskCentre = CarBuyingScreens.nextStarted();
        assertEquals(TaskCenterActivity.class.getName(), taskCentre.getComponent().getClassName());
    }

    @Test
    public void theDnaEntryOpensTheResultOnceEveryAnswerIsKept() throws Exception {
        View window = openMePage();
        CarBuyingScreens.tap(CarBuyingScreens.waitForText(window, "买车DNA测试"));
        Intent test = CarBuyingScreens.nextStarted();
        DnaActivity dna = CarBuyingScreens.start(DnaActivity.class, test, started);
        View form = dna.getWindow().getDecorView();
        for (String answer : new String[]{"女", "10-20万", "90后", "3个月内"}) {
            CarBuyingScreens.tap(CarBuyingScreens.shownText(form, answer));
        }
        ((android.widget.EditText) form.findViewById(com.solvino.qichebaojia.lib.R.id.et_dna_name)).setText("小林");
        ((android.widget.EditText) form.findViewById(com.solvino.qichebaojia.lib.R.id.et_dna_mobile)).setText("13800138000");
        CarBuyingScreens.tap(CarBuyingScreens.shownText(form, "查看我的买车DNA"));
        assertEquals(DnaResultActivity.class.getName(), startedClass());

        // Once every answer is kept, the same entry skips the form and opens the result directly.
        CarBuyingScreens.tap(CarBuyingScreens.shownText(window, "买车DNA测试"));
        assertEquals(DnaResultActivity.class.getName(), startedClass());
    }

    @Test
    public void anEntranceWithAnEmptyDescriptionColourIsShownInGrey() {
        EntranceEntity entrance = new EntranceEntity();
        entrance.descriptionColor = "";
        // An empty descriptionColor gives opaque grey: alpha 0xFF and 0x88 in each colour channel.
        assertEquals(0xFF888888, entrance.getParsedColor());
    }
}
