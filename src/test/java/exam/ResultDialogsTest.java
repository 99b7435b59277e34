package exam;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.quarador.jiakao.android.exam.activity.ExamResult;
import com.quarador.jiakao.android.exam.data.ExamRecord;
import com.quarador.jiakao.android.main.activity.MainActivity;
import exam.result.ExamResultDialog;
import record.ExamRecordStore;
import style.KemuStyleManager;
import testsupport.Wait;

/** 科四 exam results: from the third exam a signed-in 小车 user is shown the buy-car guide once, in place of the result dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ResultDialogsTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
        AuthUser user = new AuthUser();
        user.setNickname("小林");
        AccountManager.getInstance().login(user);
    }

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private Activity handInKemu4Exam() throws Exception {
        MainActivity home = ExamScreens.launchHome(started);
        ExamScreens.tap(home, "科四", started);
        Activity login = ExamScreens.tap(home, "模拟考试", started);
        Activity exam = ExamScreens.tap(login, "全真模拟考试", started);
        Wait.until(() -> ExamScreens.shows(exam, "1/30"));
        assertTrue(ExamScreens.shows(exam, "科目四模拟考试"));
        ExamScreens.tap(exam, "交卷", started);
        Activity result = ExamScreens.tapDialog(exam, "现在交卷", started);
        assertTrue(result instanceof ExamResult);
        return result;
    }

    /** The share dialog open while its page is recreated closes, as its words and its share are gone. */
    @Test
    public void aRecreatedShareDialogCloses() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(host);
        new ExamResultDialog().show(host.get().getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void thirdKemu4ExamShowsBuyCarGuideOnce() throws Exception {
        for (int i = 0; i < 2; i++) {
            ExamRecord record = new ExamRecord();
            record.setKemu(KemuStyle.KEMU_4.getValue());
            record.setResult(70);
            record.setUsedTime("20:00");
            record.setEndTime(System.currentTimeMillis() - 60000);
            ExamRecordStore.save(record, new ArrayList<>());
        }
        handInKemu4Exam();
        Wait.until(() -> ExamScreens.dialogText("我有车，找陪练") != null);
        assertNotNull(ExamScreens.dialogText("我没车，去选车"));
        ExamScreens.dialogText("关闭").performClick();

        // Shown once: the next result has no guide.
        handInKemu4Exam();
        assertNull(ExamScreens.dialogText("我有车，找陪练"));
    }
}
