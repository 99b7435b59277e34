/*
 * Exercises the school-and-coach row on the 我的 tab. openMineRow launches MainActivity the way the
 * launcher does, clicks the tab labelled 我的 and returns the single MyFragmentSchoolCoachItemView
 * in the window. Each test first writes a school id and name to the shared AppSetting, then opens
 * the row and polls with idleUntil, which runs the main looper between checks so posted work gets
 * done. A known id shows the server's name and the coach entries, while -1 or an unknown id shows
 * the choose-school entries. Taps are checked through the application's start queue, which is
 * drained before each tap so the next read returns only the new start.
 */
package mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import com.quarador.jiakao.android.core.driveschool.SelectCityAndDriveSchool;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.main.view.BottomTabView;
import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;
import listener.SchoolListener;
import testsupport.Wait;

/** The 我的 tab's 我的驾校/我的教练 row, reached from the app's launcher screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
public class MinePageSchoolCoachTest {
    /**
     * Kept so tearDown can take the activity down; it stays null if a test fails before
     * openMineRow builds it.
     */
    private ActivityController<MainActivity> controller;
    private AppSetting setting;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        setting = MyApplication.getInstance().getSetting();
    }

    @After
    public void tearDown() {
        // The activity is driven through pause, stop and destroy only when it exists and is not
        // yet destroyed.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private MyFragmentSchoolCoachItemView openMineRow() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher action, the category, the package and the explicit class together make this
        // intent the same as a start from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        intent.setClassName(context, MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling lets MainActivity finish the work it posts during startup before its tabs are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> tabs = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), BottomTabView.class, tabs);
        // Every BottomTabView whose label equals 我的 is clicked; contentEquals compares the
        // CharSequence without converting it to a String.
        for (View tab : tabs) {
            if ("我的".contentEquals(((BottomTabView) tab).getIconTextView().getText())) {
                tab.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), MyFragmentSchoolCoachItemView.class, rows);
        // If the tab click did not bring up the page, no row is found and this assertion fails.
        assertEquals(1, rows.size());
        return (MyFragmentSchoolCoachItemView) rows.get(0);
    }

    /**
     * Walks depth-first from the given view and collects every view of the type, with parents
     * added before their children.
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
     * Each call removes one intent from the application's start queue and returns null once the
     * queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Items 1 to 3 map to the coach view's first three items, and any other number, 4 included,
     * reads item 4.
     */
    private static String label(MyFragmentSchoolCoachItemView row, int item) {
        switch (item) {
            case 1: return row.getCoachView().getItem1().getTv().getText().toString();
            case 2: return row.getCoachView().getItem2().getTv().getText().toString();
            case 3: return row.getCoachView().getItem3().getTv().getText().toString();
            default: return row.getCoachView().getItem4().getTv().getText().toString();
        }
    }

    /**
     * Wait.until only re-checks the condition, so the main looper is idled inside it to let posted
     * UI updates run between checks.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.call();
        });
    }

    @Test
    public void savedSchoolShowsTheServersSchoolAndOpensItsDetail() throws Exception {
        setting.setSchoolId(1001);
        setting.setSchoolName("旧名");
        MyFragmentSchoolCoachItemView row = openMineRow();

        // Once loading ends, the server's school name replaces the name stored in the setting.
        idleUntil(() -> "长沙东方驾校".contentEquals(row.getSchoolNameView().getText()));
        // Drains the intents started while the page loaded, so the read after the click returns
        // only the school row's start.
        while (nextStarted() != null) {
        }
        row.getSchoolRow().performClick();
        Intent opened = nextStarted();
        assertEquals(SchoolDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void noSchoolOffersTheChooseSchoolEntryWhichOpensThePicker() throws Exception {
        setting.setSchoolId(-1);
        MyFragmentSchoolCoachItemView row = openMineRow();

        idleUntil(() -> "帮我选驾校".equals(label(row, 1)));
        assertEquals("未选择驾校", row.getSchoolNameView().getText().toString());
        // Without a school the sign-up entries take items 2 and 3 and online booking moves to item 4.
        assertEquals("报名立减", label(row, 2));
        assertEquals("好友驾校", label(row, 3));
        assertEquals("在线约课", label(row, 4));

        while (nextStarted() != null) {
        }
        row.getSchoolRow().performClick();
        Intent opened = nextStarted();
        assertEquals(SelectCityAndDriveSchool.class.getName(), opened.getComponent().getClassName());

        // Signed in with no coach bound, online booking goes to the coach search.
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        // Signing in with a bare AuthUser sets the signed-in state without any backend call.
        AccountManager.getInstance().login(user);
        try {
            row.getCoachView().getItem4().performClick();
            assertEquals(SearchCoachActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            // The logout sits in finally so the sign-in is cleared even when the assertion fails.
            AccountManager.getInstance().logout();
        }
    }

    @Test
    public void withASchoolButNoCoachTheBindEntryAsksASignedOutUserToSignIn() throws Exception {
        setting.setSchoolId(1001);
        MyFragmentSchoolCoachItemView row = openMineRow();

        // With a school but no coach bound, item 1 is the bind entry and online booking sits at
        // item 3 instead of item 4.
        idleUntil(() -> "未绑定教练".equals(label(row, 1)));
        assertEquals("灯光模拟", label(row, 2));
        assertEquals("在线约课", label(row, 3));
        assertEquals("约课统计", label(row, 4));

        while (nextStarted() != null) {
        }
        row.getCoachView().getItem1().performClick();
        Intent opened = nextStarted();
        assertNotNull(opened);
        // Signed out, the bind entry must open the SMS sign-in screen, compared here by its class
        // name string.
        assertEquals("cn.callalin.android.account.activity.LoginSmsActivity", opened.getComponent().getClassName());
    }

    @Test
    public void aSchoolChosenWhileThePageIsShownReplacesTheChooseSchoolEntry() throws Exception {
        setting.setSchoolId(-1);
        MyFragmentSchoolCoachItemView row = openMineRow();
        idleUntil(() -> "帮我选驾校".equals(label(row, 1)));

        JiaXiaoDetail chosen = new JiaXiaoDetail();
        chosen.setJiaxiaoId(1003);
        chosen.setName("长沙安捷驾校");
        // The setting's id is set to the same id as the detail being saved.
        setting.setSchoolId(1003);
        // Saving while the page is shown must update the row once the looper runs, without
        // reopening the tab.
        MySchoolManager.INSTANCE.saveMySchool(chosen);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("长沙安捷驾校", row.getSchoolNameView().getText().toString());
        assertEquals("未绑定教练", label(row, 1));
        assertEquals("灯光模拟", label(row, 2));
    }

    @Test
    public void aSchoolTheServerDoesNotKnowShowsTheChooseSchoolEntry() throws Exception {
        setting.setSchoolId(424242);
        setting.setSchoolName("无名驾校");
        List<JiaXiaoDetail> answers = new ArrayList<>();
        // A second listener, added before the page opens, catches the manager's answer for this
        // load and is removed after the wait.
        SchoolListener listener = answers::add;
        MySchoolManager.INSTANCE.addListener(listener);
        MyFragmentSchoolCoachItemView row = openMineRow();

        idleUntil(() -> !answers.isEmpty() && "未绑定教练".equals(label(row, 1)));
        MySchoolManager.INSTANCE.removeListener(listener);
        // For an id the server does not know, listeners are told null, and the row shows the
        // unselected school with a school tap leading to the picker.
        assertNull(answers.get(0));
        assertEquals("未选择驾校", row.getSchoolNameView().getText().toString());
        while (nextStarted() != null) {
        }
        row.getSchoolRow().performClick();
        assertEquals(SelectCityAndDriveSchool.class.getName(), nextStarted().getComponent().getClassName());
    }
}
