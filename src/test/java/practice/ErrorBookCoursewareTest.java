/*
 * Checks the 按课件练习 sort of the 错题·收藏 screen. An answer is recorded through QuestionRecordStore
 * before the screen opens. The sort menu popup is then opened from its 按章节练习 label and switched to
 * 按课件练习. The list must show projects, chapters and lectures, each lecture with a count in
 * brackets. Tapping a lecture with a count of zero must show a toast and start nothing. tearDown
 * destroys the controllers that taps started.
 */
package practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import com.quarador.jiakao.android.main.activity.MainActivity;
import errorbook.QuestionRecordStore;
import testsupport.Wait;

/** 错题·收藏 sorted 按课件练习: the courseware's projects, chapters and lectures with their wrong questions of the bank. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ErrorBookCoursewareTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void coursewareSortListsLecturesAndALectureWithoutErrorsSaysSo() throws Exception {
        MainActivity home = PracticeScreens.launchHome(started);
        // Recorded before the error screen opens, so the first lecture's count below reads (1)
        // rather than (0).
        QuestionRecordStore.recordAnswer(10013, 1, 102, false);
        Activity errors = PracticeScreens.tap(home, "错题·收藏", started);
        PracticeScreens.tap(errors, "按章节练习", started);
        // The sort label opens a PopupWindow, not an activity; the application shadow keeps the
        // latest popup so its content can be searched.
        PopupWindow sortMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        PracticeScreens.shownText(sortMenu.getContentView(), "按课件练习").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Waits for the lecture rows to appear after the sort change, since they are not there
        // right after the click.
        Wait.until(() -> PracticeScreens.shows(errors, "第1讲 红绿灯的含义 (1)"));
        assertTrue(PracticeScreens.shows(errors, "按课件练习"));
        assertTrue(PracticeScreens.shows(errors, "交通信号"));
        assertTrue(PracticeScreens.shows(errors, "第一章 信号灯"));
        assertTrue(PracticeScreens.shows(errors, "道路通行规定"));

        PracticeScreens.tap(errors, "第3讲 禁令标志 (0)", started);
        assertEquals("当前错题库无错题", ShadowToast.getTextOfLatestToast());
        // Null here shows the empty lecture's tap started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
