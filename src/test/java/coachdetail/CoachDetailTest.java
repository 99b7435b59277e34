package coachdetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailGoldCoachView;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView;
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CoachDetailTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static CoachDetailActivity open(long coachId) {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As the ranking, search and my-coach rows open it.
        CoachDetailActivity.launch(host, coachId);
        return startNext(CoachDetailActivity.class);
    }

    @Test
    public void theCoachDetailShowsTheStandInsCoach() throws Exception {
        CoachDetailActivity detail = open(5001);
        View root = detail.getWindow().getDecorView();
        Wait.until(() -> find(root, CoachDetailLocationView.class) != null);

        List<String> shown = texts(root);
        assertTrue(shown.contains("教练详情"));
        assertTrue(shown.contains("东方驾校一号训练场"));
        // The coach runs a gold-coach activity, so its banner comes right under the header.
        FragmentCoachDetailView page = find(root, FragmentCoachDetailView.class);
        assertTrue(page.getContentLl().getChildAt(1) instanceof CoachDetailGoldCoachView);
    }

    @Test
    public void aCoachWithoutFieldNameShowsTheFieldAddressAndNoGoldBanner() throws Exception {
        CoachDetailActivity detail = open(5002);
        View root = detail.getWindow().getDecorView();
        Wait.until(() -> find(root, CoachDetailLocationView.class) != null);

        assertTrue(texts(root).contains("长沙市东方路8号训练场"));
        assertNull(find(root, CoachDetailGoldCoachView.class));
    }
}
