/*
 * Drives CourseListActivity under Robolectric with StubBackend running. One test passes a school
 * RoleEntry as JSON in the intent, then polls the whole window's visible text until the course
 * rows arrive. The other test leaves the role out and checks that the page finishes itself with
 * the argument-error toast. The texts helper walks the view tree depth first, so the title bar and
 * the list rows are collected in one pass.
 */
package apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.apply.activity.CourseListActivity;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.CourseListFragment;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleEntry;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import com.alibaba.fastjson.JSON;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/**
 * 课程列表: a school's courses from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {
    @Before
    public void setUp() {
        // Started before every test so the activity's requests are answered by StubBackend rather
        // than failing.
        StubBackend.start();
    }

    /**
     * Adds the text of every TextView whose isShown is true, meaning the view and all its
     * ancestors are visible, so hidden views are left out. It then recurses into each child of a
     * ViewGroup in order.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aSchoolsCoursesAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra(CourseListFragment.ROLE_MODEL_KEY, JSON.toJSONString(new RoleEntry(RoleType.school, 1001, "长沙东方驾校")));
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        // The list loads asynchronously, so each poll drains the main looper and collects the text
        // again. Clearing first stops texts from earlier polls from piling up, and the C1VIP班 row
        // being shown ends the wait.
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.contains("C1VIP班");
        });
        // The whole shown list is the failure message, so a failing run prints everything that was
        // visible.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("课程列表", "长沙东方驾校", "C1普通班", "一人一车", "3250", "原价￥3650", "在线付定金200元")));
    }

    @Test
    public void withoutARoleThePageClosesWithTheArgsError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class);
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        // Draining the looper lets any posted finish and toast run before the checks read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.mars_student__course_list_args_error), ShadowToast.getTextOfLatestToast());
    }
}
