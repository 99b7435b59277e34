/*
 * Tests the screen where a student types in a coach by hand, against the stub backend. open starts
 * the screen for a result from a bare host. fill sets the three fields and presses OK. The
 * bind-changed action is watched in two ways: a receiver on LocalBroadcastManager collects local
 * broadcasts into localBroadcasts, and appBroadcasts filters the global broadcasts Robolectric
 * records on the application. The tests check success, input refused by validation, an already
 * bound coach, and a phone no coach has, by looking at toasts, whether the screen finishes, and
 * which broadcasts went out.
 */
package schoolsub;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.eo.OperateAction;
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ManualCoachBindTest {
    /**
     * Both the local and the global bind-changed broadcasts are matched on this action string.
     */
    private static final String ACTION = "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED";
    /**
     * A fresh test instance is made for every test, so this list always starts empty.
     */
    private final List<Intent> localBroadcasts = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void listen() {
        // start runs once per class, while reset runs before every test so backend state from
        // earlier tests does not carry over.
        StubBackend.reset();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // The receiver is registered on the fresh application's LocalBroadcastManager each time,
        // and only hears ACTION.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcasts.add(intent);
            }
        }, new IntentFilter(ACTION));
    }

    @After
    public void signOut() {
        // Only the first test logs in. Logging out after every test keeps that login from reaching
        // the others.
        AccountManager.getInstance().logout();
    }

    private ManualZalroNexActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As the school's coach list opens it from its "add by hand" button.
        ManualZalroNexActivity.startForResult(host, 1);
        return startNext(ManualZalroNexActivity.class);
    }

    private static void fill(Activity screen, String coachName, String phone, String yourName) {
        ((EditText) screen.findViewById(R.id.edt_coach_name)).setText(coachName);
        ((EditText) screen.findViewById(R.id.edt_coach_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.edt_your_name)).setText(yourName);
        // Each call presses OK, so every fill goes through the screen's validation.
        screen.findViewById(R.id.btn_ok).performClick();
    }

    private static List<Intent> appBroadcasts() {
        List<Intent> found = new ArrayList<>();
        // Robolectric records every broadcast sent through the application; only those with ACTION
        // are kept.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ACTION.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void aCoachEnteredByHandIsBoundAndTheChangeBroadcast() throws Exception {
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
        ManualZalroNexActivity screen = open();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("绑定教练"));

        fill(screen, "李教练1", "13800005001", "王同学");
        Wait.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // A successful bind finishes the screen with RESULT_OK.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A success sends exactly one local and one global broadcast. The global one carries op
        // ADD and the new student_coach_id.
        assertEquals(1, localBroadcasts.size());
        List<Intent> sent = appBroadcasts();
        assertEquals(1, sent.size());
        assertEquals(OperateAction.ADD, sent.get(0).getSerializableExtra("op"));
        assertEquals(5001L, sent.get(0).getLongExtra("student_coach_id", 0));
        // After binding, the coach list is the next activity started.
        MyCoachListActivity list = startNext(MyCoachListActivity.class);
        assertTrue(texts(list.getWindow().getDecorView()).contains("我的教练"));
        // The coach bound is kept as my coach.
        Wait.until(() -> {
            // The main looper is idled on each poll so the list's posted updates run between
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            return texts(list.getWindow().getDecorView()).contains("李教练1");
        });
    }

    @Test
    public void aWrongPhoneOrAMissingNameIsRefusedBeforeAnyRequest() {
        ManualZalroNexActivity screen = open();

        // A 7-digit phone is refused with an error on the phone field.
        fill(screen, "李教练1", "1380000", "王同学");
        EditText phone = (EditText) screen.findViewById(R.id.edt_coach_phone);
        assertEquals("手机号请填写11位数字", String.valueOf(phone.getError()));

        // An empty coach name is refused with an error on the name field.
        fill(screen, "", "13800005001", "王同学");
        EditText name = (EditText) screen.findViewById(R.id.edt_coach_name);
        assertEquals("不能为空", String.valueOf(name.getError()));

        // Even after idling there is no toast, no broadcast and no finish, so neither refused form
        // reached the backend.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(appBroadcasts().isEmpty());
    }

    @Test
    public void aCoachAlreadyBoundIsSaidSoAndTheFormStays() throws Exception {
        ManualZalroNexActivity screen = open();

        fill(screen, "张教练2", "13800005002", "王同学");
        // For an already bound coach the backend answer ends in this toast, and the form stays
        // open.
        Wait.until(() -> "已绑定了该教练".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        assertTrue(localBroadcasts.isEmpty());
        // No local broadcast goes out in this case, but a global one with op UPDATE does. get(0)
        // throws if none was sent.
        assertEquals(OperateAction.UPDATE, appBroadcasts().get(0).getSerializableExtra("op"));
    }

    @Test
    public void aPhoneNoCoachHasBindsNothing() throws Exception {
        ManualZalroNexActivity screen = open();

        fill(screen, "赵教练", "13900000000", "王同学");
        // The error answer reaches the screen, which takes its 加载中... away.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog is the loading dialog. The wait ends once the error answer has
            // closed it.
            return !ShadowDialog.getLatestDialog().isShowing();
        });

        assertFalse(screen.isFinishing());
        // The error answer shows no toast and sends no broadcast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(appBroadcasts().isEmpty());
    }
}
