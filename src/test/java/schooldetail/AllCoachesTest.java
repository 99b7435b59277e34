/*
 * Opens the full coach list for school 1001 from a host activity and waits until the stub
 * backend's coaches appear. The first test checks the order of the coaches, the header texts and
 * the rating, then taps the first coach row and expects the coach detail screen. The second test
 * scrolls to the end of the list and checks the link opened by the invitation view found there.
 */
package schooldetail;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCoachActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AllCoachesTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * start only records the intent; startNext builds the started activity, and its decor view is
     * returned for text and view lookups.
     */
    private static View open(long id, String name) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShowAllCoachActivity.start(host, id, name, false);
        return startNext(ShowAllCoachActivity.class).getWindow().getDecorView();
    }

    @Test
    public void allCoachesOfTheSchoolAreListedUnderItsName() throws Exception {
        View root = open(1001, "长沙东方驾校");
        // Waits for the third coach's name, not the first, so that the whole list has loaded
        // before the adapter is read.
        Wait.until(() -> texts(root).contains("刘教练3"));
        ListView list = find(root, ListView.class);
        List<String> names = new ArrayList<>();
        // The adapter can hold items that are not coaches, so only CoachItemModel entries are
        // collected and the order checked is the coaches' order alone.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CoachItemModel) {
                names.add(((CoachItemModel) list.getAdapter().getItem(i)).getName());
            }
        }
        assertEquals(Arrays.asList("李教练1", "张教练2", "刘教练3", "陈教练4"), names);
        assertTrue(texts(root).contains("全部教练"));
        assertTrue(texts(root).contains("长沙东方驾校"));
        assertTrue(texts(root).contains("李教练1"));
        assertTrue(texts(root).contains("4.1分"));

        // A coach row opens that coach's detail.
        View row = list.getChildAt(list.getHeaderViewsCount());
        // The first row below the list headers is the first coach; tapping it must start the coach
        // detail screen with that coach's id, 5001, as the coachId extra.
        row.performClick();
        assertEquals(5001L, startNext(CoachDetailActivity.class).getIntent().getLongExtra("coachId", 0));
    }

    @Test
    public void theListEndInvitesACoachWithTheCityInTheLink() throws Exception {
        View root = open(1001, "长沙东方驾校");
        Wait.until(() -> texts(root).contains("李教练1"));
        ListView list = find(root, ListView.class);
        // Selecting the last position scrolls to the list's end, which is where the end view with
        // the invite action appears.
        list.setSelection(list.getCount() - 1);
        Wait.until(() -> find(root, ShowAllCoachEndView.class) != null);
        find(root, ShowAllCoachEndView.class).getTvNotifyCoach().performClick();

        HTML5Activity page = startNext(HTML5Activity.class);
        HtmlExtra extra = (HtmlExtra) page.getIntent().getSerializableExtra(HTML5Activity.EXTRA_HTML);
        Uri link = Uri.parse(extra.getUrl());
        // Splitting on "?" must give exactly two parts, so the city parameter has to be merged
        // into the existing query rather than appended after a second "?".
        assertEquals(1, extra.getUrl().split("\\?").length - 1);
        assertEquals("jiakaobaodian-list-yqjl", link.getQueryParameter("placeKey"));
        // Only the presence of cityCode is checked here, not its value.
        assertTrue(link.getQueryParameterNames().contains("cityCode"));
    }
}
