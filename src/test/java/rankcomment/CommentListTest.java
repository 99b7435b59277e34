/*
 * Opens the comment list screen by calling CommentListActivity.launch from a plain host activity,
 * then builds the started activity with SchoolScreens.startNext and reads its decor view.
 * Assertions either scan all visible texts or collect the nicknames of CommentItemData rows in the
 * ListView. The tests cover a school's heading and first comment, paging at ten per page where
 * scrolling to the end loads a second page, and a coach's list holding only that coach's comments.
 * The stub backend is started once for the whole class.
 */
package rankcomment;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import testsupport.Wait;

/** All comments on a school, opened from its score. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * launch only issues the start request; startNext builds the activity it names, so the caller
     * gets the comment screen's root, not the host's.
     */
    private static View open(JiaXiaoDetail detail) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.launch(host, detail);
        return startNext(CommentListActivity.class).getWindow().getDecorView();
    }

    /**
     * Only CommentItemData items are counted, so adapter rows of any other type never add to the
     * ten- and twelve-name totals checked below.
     */
    private static List<String> shownNicknames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CommentItemData) {
                names.add(((CommentItemData) list.getAdapter().getItem(i)).getNickname());
            }
        }
        return names;
    }

    @Test
    public void theSchoolsCommentsShowUnderItsNameAndScore() throws Exception {
        JiaXiaoDetail detail = loadDetail("1001");
        View root = open(detail);
        Wait.until(() -> texts(root).contains("教练很耐心，科二一次过"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("全部评价"));
        assertTrue(shown.contains(detail.getName()));
        // Formatted with one decimal under Locale.CHINA to match the screen, so a score of 4.5
        // must appear as "综合评分4.5分".
        assertTrue(shown.contains(String.format(java.util.Locale.CHINA, "综合评分%.1f分", detail.getScore())));
        assertTrue(shown.contains("小王"));
        assertTrue(shown.contains("5.0分"));
        assertTrue(shown.contains("2025-12-06"));
    }

    @Test
    public void onlyThisSchoolsCommentsTenAPage() throws Exception {
        View root = open(loadDetail("1001"));
        Wait.until(() -> texts(root).contains("小王"));
        ListView list = find(root, ListView.class);
        List<String> first = shownNicknames(list);
        // Exactly ten names on the first page, and neither "路人甲" nor "学员乙" may appear among them.
        assertEquals(10, first.size());
        assertFalse(first.contains("路人甲"));
        assertFalse(first.contains("学员乙"));

        // Selecting the last row scrolls the list to its end, which loads the next page; the total
        // grows from 10 to 12, with "老孙" in the twelfth place.
        list.setSelection(list.getCount() - 1);
        Wait.until(() -> shownNicknames(list).size() == 12);
        List<String> all = shownNicknames(list);
        assertEquals("老孙", all.get(11));
        assertFalse(all.contains("路人甲"));
        assertFalse(all.contains("学员乙"));
    }

    @Test
    public void aCoachsListHoldsOnlyCommentsOnTheCoach() throws Exception {
        // The coach model is built by hand with only an id and a name, and goes to launch's coach
        // overload instead of a loaded school detail.
        CoachDetailModel coach = new CoachDetailModel();
        coach.setCoachId(1001);
        coach.setName("刘教练");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.launch(host, coach);
        View root = startNext(CommentListActivity.class).getWindow().getDecorView();
        Wait.until(() -> texts(root).contains("学员乙"));
        assertTrue(texts(root).contains("刘教练"));
        // The list must hold exactly one comment, by "学员乙".
        assertEquals(java.util.Collections.singletonList("学员乙"), shownNicknames(find(root, ListView.class)));
    }
}
