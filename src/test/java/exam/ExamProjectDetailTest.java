/*
 * Checks that tapping an exam project row in the home screen's 科二 tab opens
 * ExamProjectDetailActivity with the project's title and figures.
 */
package exam;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import com.quarador.jiakao.android.exam_project.activity.ExamProjectDetailActivity;
import com.quarador.jiakao.android.main.activity.MainActivity;

/** 科二 → an exam project of the home's row opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ExamProjectDetailTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        // Destroys in start order and skips activities already destroyed.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void projectOpensItsDetail() throws Exception {
        MainActivity home = ExamScreens.launchHome(started);
        // The 科二 tap starts no activity, so tap returns the home activity; the call is kept only
        // for the tab switch it causes.
        ExamScreens.tap(home, "科二", started);
        // ExamScreens matches by prefix, so this text only has to begin the project row's text.
        Activity detail = ExamScreens.tap(home, "侧方停车  通过率82%", started);
        assertTrue(detail instanceof ExamProjectDetailActivity);
        assertTrue(ExamScreens.shows(detail, "侧方停车详解"));
        assertTrue(ExamScreens.shows(detail, "通过率82%  技巧视频12001次观看  相关试题301道"));
    }
}
