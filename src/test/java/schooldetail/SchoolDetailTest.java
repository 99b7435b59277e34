package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.student.refactor.business.school.activity.BrowseListActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolCourseListPresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.common.utils.DialogShowUtils;
import app.inquiry.ui.InquiryDialog;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.ui.common.NetErrorView;
import com.quarador.jiakao.android.system.MyApplication;
import testsupport.Wait;

/**
 * School detail: the stand-in's school with its rank row and bottom buttons, and
 * the "more" menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    @After
    public void tearDown() {
        MyApplication.getInstance().getSetting().saveSchool(null, null, -1L, null, null);
    }

    private static SchoolDetailActivity open(String id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolDetailActivity.launch(host, id);
        SchoolDetailActivity detail = startNext(SchoolDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        Wait.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return texts(root).contains("长沙东方驾校");
        });
        return detail;
    }

    @Test
    public void anotherSchoolShowsItsRankAndAsksForTheInquiry() throws Exception {
        SchoolDetailActivity detail = open("1001");
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root).contains("长沙驾校综合排名第1"));
        TextView right = root.findViewById(R.id.tv_right);
        assertEquals("报名咨询", right.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_left).getVisibility());

        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(detail.getSupportFragmentManager()
                .findFragmentByTag(DialogShowUtils.getClassName(InquiryDialog.class)));
    }

    /** A change to another school whose detail fails shows the error, not the school before. */
    @Test
    public void aChangedSchoolThatFailsToLoadShowsTheErrorAndNotTheOldSchool() throws Exception {
        SchoolDetailActivity detail = open("1001");
        View root = detail.getWindow().getDecorView();
        StubBackend.stop();
        try {
            Intent change = new Intent("com.quarador.jiakao.android.core.ACTION_CHANGE_SCHOOL_SUCCESS")
                    .putExtra("extra_remote_extra_school_id", 1002L).putExtra("extra_remote_extra_school_name", "长沙畅行驾校");
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(change);
            NetErrorView error = find(root, NetErrorView.class);
            Wait.until(() -> {
                shadowOf(Looper.getMainLooper()).idle();
                return error.isShown();
            });
            assertFalse(texts(root).contains("长沙驾校综合排名第1"));
        } finally {
            StubBackend.start();
        }
    }

    @Test
    public void myOwnSchoolOffersBookingAndPayment() throws Exception {
        MyApplication.getInstance().getSetting().saveSchool("长沙东方驾校", "JX0001", 1001L, "长沙", "430100");
        SchoolDetailActivity detail = open("1001");
        View root = detail.getWindow().getDecorView();
        TextView left = root.findViewById(R.id.tv_left);
        assertEquals("约课", left.getText().toString());
        assertEquals("学车缴费", ((TextView) root.findViewById(R.id.tv_right)).getText().toString());

        // Booking asks a signed-out user to sign in first.
        assertTrue(!AccountManager.getInstance().isLogin());
        left.performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertTrue(login.getComponent().getClassName().contains("Login"));
    }

    @Test
    public void theMoreMenuOpensTheBrowseHistory() throws Exception {
        SchoolDetailActivity detail = open("1001");
        detail.findViewById(R.id.top_share_layout).performClick();
        View menu = detail.getWindow().getDecorView().findViewById(R.id.record);
        assertNotNull(menu);
        assertEquals(View.VISIBLE, menu.getVisibility());

        menu.performClick();
        startNext(BrowseListActivity.class);
        assertEquals(null, detail.getWindow().getDecorView().findViewById(R.id.record));
    }

    @Test
    public void aSchoolWithFiveCoursesListsThreeAndViewAll() throws Exception {
        JiaXiaoDetail detail = loadDetail("1001");
        List<Course> courses = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            courses.add(detail.getCourses().get(i % detail.getCourses().size()));
        }
        detail.setCourses(courses);
        detail.setCourseCount(5);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolDetailSelectContentView section = SchoolDetailSelectContentView.inflateFromContext(host);
        new SchoolCourseListPresenter(section).bind(detail);

        assertEquals(4, section.getLayout().getChildCount());
        assertTrue(texts(section.getLayout().getChildAt(3)).contains("查看全部班型（共5个）"));
    }
}
