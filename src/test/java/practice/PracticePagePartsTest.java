/*
 * Checks the parts the practice page shows around a question. These are the hidden top ad wrapper,
 * and, after an answer, the comment list, the explanation videos and the 考朋友 image share. setUp
 * opens 顺序练习 on its first question. The tests then answer and assert on views found by id or by
 * shown text. tearDown clears QuestionVideoManager's data before destroying the screens. That
 * manager is a shared INSTANCE, so videos loaded in one test would otherwise remain for the next.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.activity.MainActivity;
import com.quarador.jiakao.android.practice_refactor.manager.QuestionVideoManager;
import testsupport.Wait;

/** The practice page's parts around a question: the top ad's place and, once answered, its explanation video, sharing it as an image and the comment list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PracticePagePartsTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Activity practice;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        MainActivity home = PracticeScreens.launchHome(started);
        PracticeScreens.roomForBank();
        practice = PracticeScreens.tap(home, "顺序练习", started);
        Wait.until(() -> PracticeScreens.shows(practice, "1/30"));
    }

    @After
    public void tearDown() {
        QuestionVideoManager.INSTANCE.clearData();
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void answeredQuestionShowsItsCommentListAndNoAdComes() throws Exception {
        // The ad wrapper is hidden from the start, and no comment header exists before an answer.
        assertEquals(View.GONE, practice.findViewById(R.id.top_ad_wrapper).getVisibility());
        assertFalse(PracticeScreens.shows(practice, "全部点评"));

        PracticeScreens.tap(practice, "B. 错误", started);
        assertTrue(PracticeScreens.shows(practice, "全部点评"));
        // The comment list appears once the question is answered, with its empty-state text.
        assertTrue(PracticeScreens.shows(practice, "暂无点评"));

        PracticeScreens.tap(practice, "下一题", started);
        // A new, unanswered question hides the list again.
        assertFalse(PracticeScreens.shows(practice, "全部点评"));
    }

    @Test
    public void answeredQuestionShowsItsExplanationVideoThatEndsOnReplayShareAndVip() throws Exception {
        // Waits for the video for 10002 to be loaded before any answer, since the second
        // question's video view is checked against that data.
        Wait.until(() -> QuestionVideoManager.INSTANCE.getKejianVideo(10002) != null);
        View shortVideo = practice.findViewById(R.id.practice_short_video);
        View kejianVideo = practice.findViewById(R.id.practice_kejian_video);
        assertEquals(View.GONE, shortVideo.getVisibility());

        PracticeScreens.tap(practice, "A. 正确", started);
        assertEquals(View.VISIBLE, shortVideo.getVisibility());
        // After the first answer the short video is shown and the kejian video stays hidden.
        assertEquals(View.GONE, kejianVideo.getVisibility());
        PracticeScreens.tap(practice, "播放", started);
        assertTrue(PracticeScreens.shows(shortVideo, "重播"));
        // Tapping 播放 leaves the short video in its ended state, showing 重播 and the VIP line.
        assertTrue(PracticeScreens.shows(shortVideo, "更多VIP特权，解锁拿本新姿势"));

        PracticeScreens.tap(practice, "下一题", started);
        // Moving to the next question hides the short video.
        assertEquals(View.GONE, shortVideo.getVisibility());
        PracticeScreens.tap(practice, "A. 6年", started);
        assertEquals(View.VISIBLE, kejianVideo.getVisibility());
        // The kejian video shows for the second question without 重播 until it has been played.
        assertFalse(PracticeScreens.shows(kejianVideo, "重播"));
        PracticeScreens.tap(practice, "播放", started);
        assertTrue(PracticeScreens.shows(kejianVideo, "重播"));
    }

    @Test
    public void answeredQuestionSharedAsAnImage() throws Exception {
        // 考朋友 appears only after an answer.
        assertFalse(PracticeScreens.shows(practice, "考朋友"));
        PracticeScreens.tap(practice, "B. 错误", started);
        PracticeScreens.tap(practice, "考朋友", started);
        // Advances the main looper's clock by two seconds so that delayed work from the share can
        // run before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
