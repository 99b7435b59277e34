/*
 * Opens CoachRankClassifyActivity for one ListLabelModel after making a fixed city current in the
 * CityManager singleton. rememberCity and restoreCity save and put back the current city around
 * each test, so the city set by open does not outlive the test. Coach rows are recognised by a
 * name pattern among all visible texts. One test checks that a label lists the city's coaches with
 * that label in order; the other, that an unknown label code shows only the list's end or empty
 * text.
 */
package ranking;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import city.CityManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankClassifyActivity;
import testsupport.Wait;

/** The coaches of one recommended label (推荐教练), as the coach ranking's label row opens them. */
@RunWith(RobolectricTestRunner.class)
public class CoachRankClassifyTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private LocationModel cityBefore;

    @Before
    public void rememberCity() {
        cityBefore = CityManager.getInstance().getCurrentCity();
    }

    @After
    public void restoreCity() {
        // With no current city beforehand there is nothing to put back, and the city set by open
        // stays in place.
        if (cityBefore != null) {
            CityManager.getInstance().setCurrentCity(cityBefore);
        }
    }

    /**
     * The city is made current before launch so the screen reads it when it starts.
     */
    private static View open(ListLabelModel label) {
        LocationModel changsha = new LocationModel();
        changsha.setCityCode("430100");
        changsha.setCityName("长沙市");
        CityManager.getInstance().setCurrentCity(changsha);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoachRankClassifyActivity.LAUNCHER.start(host, label);
        return startNext(CoachRankClassifyActivity.class).getWindow().getDecorView();
    }

    private static List<String> coachNames(View root) {
        List<String> names = new ArrayList<>();
        for (String text : texts(root)) {
            // One CJK character, then 教练, then digits: "张教练2" matches, while the title "女教练" does
            // not, so headings never count as coaches.
            if (text.matches("[\\u4e00-\\u9fa5]教练\\d+")) {
                names.add(text);
            }
        }
        return names;
    }

    @Test
    public void aLabelListsTheCurrentCitysCoachesWithThatLabel() throws Exception {
        View root = open(new ListLabelModel().setCode(4).setTitle("女教练"));
        Wait.until(() -> !coachNames(root).isEmpty());
        assertTrue(texts(root).contains("女教练"));
        ListView list = find(root, ListView.class);
        // Back to the top, then idle, so the first rows are laid out before their order is read.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = coachNames(root);
        assertEquals("张教练2", names.get(0));
        assertEquals("陈教练4", names.get(1));
        assertFalse(names.contains("李教练1"));
        assertFalse(names.contains("王教练17"));
    }

    @Test
    public void aLabelNoCoachHasShowsNoCoach() throws Exception {
        View root = open(new ListLabelModel().setCode(99).setTitle("陪练"));
        // Either text ends the wait, since a list with no coaches may show one or the other.
        Wait.until(() -> texts(root).contains("没有更多了") || texts(root).contains("暂无数据"));
        assertTrue(texts(root).contains("陪练"));
        assertTrue(coachNames(root).isEmpty());
    }
}
