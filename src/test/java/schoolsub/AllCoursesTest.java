/*
 * Tests the course list of one school and the course detail page it leads to, against the stub
 * backend. openSchoolCourses starts the list the way the school page does, through startByJiaxiao
 * with a source tag, and startNext returns the activity that call started. The tests wait for
 * loaded text, then click the first row after the list header to open its detail. The detail's
 * intent must name the school as the inquiry target. Sign-up buttons on a list row or on the
 * detail are expected to show the inquiry dialog, which is found by its tag in the support
 * fragment manager.
 */
package schoolsub;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import app.inquiry.ui.InquiryDialog;
import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCourseActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AllCoursesTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @Before
    public void trackActivities() {
        // Only the application config is set here; it is set per test because each test gets a
        // fresh application.
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    private static boolean inquiryFormShown(FragmentActivity activity) {
        // The dialog counts as shown when a fragment exists under the tag
        // DialogShowUtils.getClassName gives for InquiryDialog.
        return activity.getSupportFragmentManager().findFragmentByTag(DialogShowUtils.getClassName(InquiryDialog.class)) != null;
    }

    private static ShowAllCourseActivity openSchoolCourses(long id, String name) {
        // A bare set-up Activity serves only as the context that startByJiaxiao starts from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As the school page's "all courses" row and the quote row call it.
        ShowAllCourseActivity.startByJiaxiao(host, id, name, "school-classlist-button");
        return startNext(ShowAllCourseActivity.class);
    }

    @Test
    public void aSchoolsCoursesListAndOneOpensItsDetail() throws Exception {
        ShowAllCourseActivity courses = openSchoolCourses(1001, "长沙东方驾校");
        View root = courses.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("C1VIP班 \uffe54450"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("全部班型"));
        assertTrue(shown.contains("长沙东方驾校"));
        assertTrue(shown.contains("选对班型，立即报名"));
        assertTrue(shown.contains("C1普通班 \uffe53250"));
        assertTrue(shown.contains("长沙东方驾校C1普通班"));
        // ¥3300 is the C1普通班 price of school 1002, as the third test shows. Its absence proves the
        // list holds only school 1001's courses.
        assertFalse(shown.contains("C1普通班 \uffe53300"));

        ListView list = find(root, ListView.class);
        // Row 0 is the header; the first course follows it.
        View firstRow = list.getChildAt(list.getHeaderViewsCount());
        firstRow.performClick();
        CourseDetailActivity detail = startNext(CourseDetailActivity.class);
        // The detail is told the inquiry is about a school, and about the id given to
        // startByJiaxiao (1001).
        assertEquals(InquiryTargetType.SCHOOL, detail.getIntent().getSerializableExtra(CourseDetailActivity.EXTRA_INQUIRY_TYPE));
        assertEquals(1001L, detail.getIntent().getLongExtra(CourseDetailActivity.EXTRA_INQUIRY_ID, 0));
        View detailRoot = detail.getWindow().getDecorView();
        Wait.until(() -> texts(detailRoot).contains("已有120人报名"));
        List<String> facts = texts(detailRoot);
        assertTrue(facts.contains("班型详情"));
        assertTrue(facts.contains("C1普通班"));
        assertTrue(facts.contains("\uffe53250"));
        assertTrue(facts.contains("1人/车"));
        assertTrue(facts.contains("60天左右"));
        assertTrue(facts.contains("一人一车"));
        assertTrue(facts.contains("周末可练"));
        assertTrue(facts.contains("长沙东方驾校C1普通班，周末可练"));
        assertTrue(facts.contains("报名咨询"));

        // 报名咨询 opens the school's contact form.
        detail.findViewById(R.id.tv_sign_up).performClick();
        // Clicking 报名咨询 on the detail must add the inquiry dialog to the detail's own fragment
        // manager.
        Wait.until(() -> inquiryFormShown(detail));
    }

    @Test
    public void missingCourseFactsShowTheirFallbacks() throws Exception {
        ShowAllCourseActivity courses = openSchoolCourses(1001, "长沙东方驾校");
        View root = courses.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("C1普通班 \uffe53250"));
        ListView list = find(root, ListView.class);
        list.getChildAt(list.getHeaderViewsCount()).performClick();
        CourseDetailActivity detail = startNext(CourseDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        Wait.until(() -> texts(detailRoot).contains("已有120人报名"));
        // The plain course has no pick-up service and no practice hours.
        assertTrue(texts(detailRoot).contains("自行前往"));
        assertTrue(texts(detailRoot).contains("暂无"));
    }

    @Test
    public void aSignUpFromTheListIsTaggedWithTheListsSource() throws Exception {
        ShowAllCourseActivity courses = openSchoolCourses(1002, "长沙顺达驾校");
        View root = courses.getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("C1普通班 \uffe53300"));
        // The source is first set to a different value, so the check below proves the row's button
        // wrote the list's own tag.
        InquiryStatusManager.getInstance().setSource("elsewhere");
        ListView list = find(root, ListView.class);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.fl_sign_up).performClick();
        // The source is checked right after the click, with no wait, so the tag is set
        // synchronously before the dialog appears.
        assertEquals("school-classlist-button", InquiryStatusManager.getInstance().getSource());
        Wait.until(() -> inquiryFormShown(courses));
    }

    @Test
    public void aCourseWhoseDetailTheServerLacksShowsTheErrorView() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Course id 99999 is one the stub backend does not serve.
        Course unknown = new Course().setName("已下架班型").setJiaxiaoCourseId(99999);
        CourseDetailActivity.launch(host, unknown, 1001, InquiryTargetType.SCHOOL);
        CourseDetailActivity detail = startNext(CourseDetailActivity.class);
        View detailRoot = detail.getWindow().getDecorView();
        // The server has no such course: the page offers to load again instead of showing details.
        Wait.until(() -> texts(detailRoot).contains("重新加载"));
        // Neither the sign-up button nor the enrolment count may appear once the load has failed.
        assertFalse(texts(detailRoot).contains("报名咨询"));
        assertFalse(texts(detailRoot).contains("已有120人报名"));
    }
}
