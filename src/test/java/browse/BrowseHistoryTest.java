/*
 * Robolectric tests of the browse-history screen, run against StubBackend. A test records school
 * visits through UserPrefsHelper, starts BrowseListActivity from a bare host activity, and waits
 * for the list to load. It then checks the school names in adapter order and the list's end
 * footer. The backend is started once for the whole class, and open hands back the decor view that
 * every lookup searches.
 */
package browse;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.student.refactor.business.school.activity.BrowseListActivity;
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper;
import testsupport.Wait;

/**
 * Browse history (the school detail "more" menu's 浏览记录), opened as JiaXiaoDetailPresenter opens
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    private static View open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowseListActivity.launch(host);
        // The decor view is returned so that later searches cover the title text as well as the
        // list.
        return startNext(BrowseListActivity.class).getWindow().getDecorView();
    }

    private static List<String> schoolNames(ListView list) {
        List<String> names = new ArrayList<>();
        // Walks the adapter rather than the child views, so rows not yet laid out still count.
        // Items that are not SchoolListModel are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SchoolListModel) {
                names.add(((SchoolListModel) item).getSchoolListItemModel().getName());
            }
        }
        return names;
    }

    @Test
    public void browseHistoryListsTheOpenedSchoolsLatestFirst() throws Exception {
        // What the school detail screen records on each opening.
        UserPrefsHelper.recordSchoolVisit(1003);
        UserPrefsHelper.recordSchoolVisit(1017);
        UserPrefsHelper.recordSchoolVisit(1001);
        // Four visits to three schools, with 1003 visited twice. The list is expected to hold each
        // school once, latest visit first, so the order is 1003, 1001, 1017, shown as 长沙安捷驾校,
        // 长沙东方驾校, 北京东方驾校.
        UserPrefsHelper.recordSchoolVisit(1003);

        View root = open();
        // Waits for the first school's name, because the list fills only after the backend
        // replies.
        Wait.until(() -> texts(root).contains("长沙安捷驾校"));
        assertTrue(texts(root).contains("浏览记录"));
        assertEquals(Arrays.asList("长沙安捷驾校", "长沙东方驾校", "北京东方驾校"),
                schoolNames(find(root, ListView.class)));
        assertTrue(texts(root).contains("3.6分"));
        ListView list = find(root, ListView.class);
        Wait.until(() -> {
            // The end marker is the list's footer: shown once the list is laid out down to it.
            list.setSelection(list.getCount() - 1);
            return find(root, ApplyListEndView.class) != null;
        });
    }

    @Test
    public void nothingOpenedListsNoSchool() throws Exception {
        View root = open();
        // With no recorded visit the footer still appears once loading ends, and that is what the
        // wait hangs on before the empty list is checked.
        Wait.until(() -> find(root, ApplyListEndView.class) != null);
        assertTrue(schoolNames(find(root, ListView.class)).isEmpty());
        assertFalse(texts(root).contains("长沙东方驾校"));
    }
}
