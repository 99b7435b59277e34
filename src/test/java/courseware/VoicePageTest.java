package courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity;
import com.quarador.jiakao.android.light_voice.SpeechManager;
import com.quarador.jiakao.android.practice.voice_practice.activity.VoicePracticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import testsupport.Wait;

/** 语音答题: chapters read out, the light voices listed, one read out part by part, the voice request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VoicePageTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        Screens.finish(started);
        AccountManager.getInstance().logout();
    }

    private View open() throws Exception {
        VoicePracticeActivity.launch(RuntimeEnvironment.getApplication());
        final View window = Screens.window(Screens.startNext(VoicePracticeActivity.class, started));
        Wait.until(() -> Screens.shown(window, "夜间通过急弯") != null && Screens.shown(window, "第二章 交通信号") != null);
        return window;
    }

    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            texts.add(item.msg);
        }
        return texts;
    }

    @Test
    public void tappedVoiceIsReadOutWithItsPauses() throws Exception {
        View window = open();
        assertNotNull(Screens.shown(window, "路边临时停车"));
        GridView grid = window.findViewById(com.quarador.jiakao.android.R.id.gv_voice);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, spoken().size());
        assertEquals("speak 夜间通过急弯、坡路、拱桥、人行横道或者没有交通信号灯控制的路口", spoken().get(0));

        // Two pauses: the rest follows two seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, spoken().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("speak 交替使用远近光灯", spoken().get(1));
    }

    @Test
    public void chapterIsReadOutWithItsQuestions() throws Exception {
        View window = open();
        assertNotNull(Screens.shown(window, "共3道语音读题"));
        assertNotNull(Screens.shown(window, "第二章 交通信号"));
        Screens.tap(Screens.shown(window, "第一章 道路交通安全法律法规"));
        assertEquals("speak 第一章 道路交通安全法律法规。红灯亮时禁止通行，应当停在停止线以外。黄灯闪烁时要注意瞭望，确认安全后通过",
                spoken().get(0));
    }

    /** Tapping the voice again stops it: the part waiting out its pause is not read. */
    @Test
    public void tappingThePlayingVoiceStopsIt() throws Exception {
        View window = open();
        GridView grid = window.findViewById(com.quarador.jiakao.android.R.id.gv_voice);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, spoken().size());
    }

    /** A start that failed for want of a context is not taken for a started engine by the page. */
    @Test
    public void theSpeechEngineStartsForThePageAfterAFailedStart() throws Exception {
        SpeechManager.INSTANCE.release();
        assertFalse(SpeechManager.INSTANCE.init(null, null));
        View window = open();
        GridView grid = window.findViewById(com.quarador.jiakao.android.R.id.gv_voice);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, spoken().size());
    }

    @Test
    public void voiceRequestShowsTheTipsWhenSignedInAndTheSignInOtherwise() throws Exception {
        View window = open();
        Screens.tap(Screens.shown(window, "获取定制灯光操作"));
        assertEquals(LoginSmsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AuthUser user = new AuthUser();
        user.setCallalinId("u5001");
        AccountManager.getInstance().login(user);
        Screens.tap(Screens.shown(window, "获取定制灯光操作"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.shown(dialog.getWindow().getDecorView(), "已向教练申请为您下发定制语音,请耐心等待"));
    }

    /** Signed in with no coach bound, the server answers 尚未绑定教练: the request opens the coach binding. */
    @Test
    public void voiceRequestWithNoCoachOpensTheCoachBinding() throws Exception {
        StubBackend.reset();
        AuthUser user = new AuthUser();
        user.setCallalinId("u5001");
        user.setAuthToken("t5001");
        AccountManager.getInstance().login(user);
        VoicePracticeActivity.launch(RuntimeEnvironment.getApplication());
        View window = Screens.window(Screens.startNext(VoicePracticeActivity.class, started));
        Wait.until(() -> window.findViewById(com.quarador.jiakao.android.R.id.voice_empty).isShown());
        Screens.tap(Screens.shown(window, "获取定制灯光操作"));
        assertEquals(ManualZalroNexActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
