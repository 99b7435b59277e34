/*
 * Opens the coach ranking screens and checks their titles, index texts and the order of coach
 * rows. CoachDetailRankingActivity is started for one IndexType.Coach with a female flag and a
 * city; CoachRankingActivity is started on a given tab, and its filter chips are tapped through
 * tapChip. Coach rows are picked from visible texts by name pattern, and scrollTo moves the
 * RecyclerView down because only rows laid out on screen can be read. The stub backend is started
 * once for the class.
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
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachDetailRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import testsupport.Wait;

/** A city's coach ranking (热门 / 时尚 / 女教练), opened as the coach detail's rank row opens it. */
@RunWith(RobolectricTestRunner.class)
public class CoachRankingTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /**
     * The type supplies both the sort type and the type name; the tests pass the city name as
     * "长沙市" or "长沙", and both produce titles beginning "长沙".
     */
    private static View open(IndexType.Coach type, boolean female, String cityCode, String cityName) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoachDetailRankingActivity.Companion.start(host, type.getSortType(), type.getTypeName(), female, cityCode, cityName);
        return startNext(CoachDetailRankingActivity.class).getWindow().getDecorView();
    }

    private static List<String> coachNames(View root) {
        List<String> names = new ArrayList<>();
        for (String text : texts(root)) {
            if (text.matches("[\\u4e00-\\u9fa5]教练\\d+")) {
                names.add(text);
            }
        }
        return names;
    }

    /** Scrolls the list down a screen at a time until the text shows; false when the list ends first. */
    static boolean scrollTo(View root, String text) {
        RecyclerView list = find(root, RecyclerView.class);
        for (int i = 0; i < 20 && !texts(root).contains(text); i++) {
            // Half the list height per step overlaps with the previous view, so no row is skipped.
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return texts(root).contains(text);
    }

    @Test
    public void hotRankingListsTheCitysCoachesHottestFirst() throws Exception {
        // With city name "长沙市" the title is expected as "长沙热门教练排行榜", without the 市.
        View root = open(IndexType.Coach.HOT, false, "430100", "长沙市");
        Wait.until(() -> texts(root).contains("张教练2"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("教练排行"));
        assertTrue(shown.contains("长沙热门教练排行榜"));
        assertTrue(shown.contains("我的教练就像一团火"));
        assertTrue(shown.contains("热门指数87"));
        List<String> names = coachNames(root);
        assertEquals("张教练2", names.get(0));
        assertEquals("杨教练5", names.get(1));
        assertTrue(scrollTo(root, "周教练8"));
        assertTrue(scrollTo(root, "已经到底了"));
        assertFalse(texts(root).contains("王教练17"));
    }

    @Test
    public void fashionRankingOrdersByTheFashionIndex() throws Exception {
        View root = open(IndexType.Coach.FASHION, false, "430100", "长沙");
        Wait.until(() -> texts(root).contains("黄教练16"));
        assertTrue(texts(root).contains("长沙时尚教练排行榜"));
        assertEquals("黄教练16", coachNames(root).get(0));
        assertTrue(texts(root).contains("时尚指数92"));
    }

    @Test
    public void femaleRankingShowsOnlyCoachesWithTheFemaleLabel() throws Exception {
        View root = open(IndexType.Coach.FEMALE, true, "430100", "长沙");
        Wait.until(() -> texts(root).contains("张教练2"));
        assertTrue(texts(root).contains("长沙女教练排行榜"));
        List<String> names = coachNames(root);
        assertEquals("张教练2", names.get(0));
        assertEquals("陈教练4", names.get(1));
        assertFalse(names.contains("李教练1"));
        assertFalse(names.contains("杨教练5"));
    }

    @Test
    public void theFourthCoachShowsItsRankNumberAfterTheThreeBadges() throws Exception {
        View root = open(IndexType.Coach.HOT, false, "430100", "长沙");
        Wait.until(() -> texts(root).contains("张教练2"));
        // The top three ranks show badges rather than numbers, so "1" must be absent, while rank 4
        // appears as text once "李教练11" is scrolled into view.
        assertFalse(texts(root).contains("1"));
        assertTrue(scrollTo(root, "李教练11"));
        assertTrue(texts(root).contains("4"));
    }

    @Test
    public void aCityWithoutCoachesShowsOnlyTheListEnd() throws Exception {
        // A city code with no coaches; the title still comes from the city name, "无车市" giving
        // "无车热门教练排行榜".
        View root = open(IndexType.Coach.HOT, false, "999999", "无车市");
        Wait.until(() -> texts(root).contains("已经到底了"));
        assertTrue(texts(root).contains("无车热门教练排行榜"));
        assertTrue(coachNames(root).isEmpty());
    }

    @Test
    public void scoreRankingOpensOnTheOverallTabWithTheCitysCoaches() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument picks the opening tab: 0 here for the overall tab, 1 in the next test
        // for the popular tab.
        CoachRankingActivity.start(host, null, null, "长沙市", "430100", 0);
        View root = startNext(CoachRankingActivity.class).getWindow().getDecorView();
        Wait.until(() -> !coachNames(root).isEmpty());
        assertTrue(texts(root).contains("综合排行"));
        assertTrue(texts(root).contains("最受欢迎排行"));
        // The names are passed as the failure message so a failed check shows what was listed.
        assertFalse(coachNames(root).toString(), coachNames(root).contains("王教练17"));
    }

    @Test
    public void thePopularTabAndTheChipsOrderAndFilterTheCitysCoaches() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CoachRankingActivity.start(host, null, null, "长沙市", "430100", 1);
        CoachRankingActivity activity = startNext(CoachRankingActivity.class);
        // Only the tab fragment's current page is read, so rows from another page cannot mix into
        // the names.
        View root = ((app.ranking.CoachRankingTabFragment) activity.getSupportFragmentManager().getFragments().get(0))
                .getCurrentFragment().getView();
        Wait.until(() -> !coachNames(root).isEmpty());
        assertEquals("陈教练24", coachNames(root).get(0));

        tapChip(root, "距离最近");
        // Waits for the new first name, since a tapped chip reorders the list asynchronously.
        Wait.until(() -> "刘教练3".equals(coachNames(root).get(0)));
        tapChip(root, "免费试学");
        // Only the coaches offering a free trial, in the tab's order.
        Wait.until(() -> java.util.Arrays.asList("赵教练17", "杨教练5", "李教练1").equals(coachNames(root)));
    }

    /**
     * Walks the tree depth first; on a TextView whose text matches it climbs to the nearest
     * clickable ancestor, since the label itself need not take clicks, and clicks every match
     * found.
     */
    private static void tapChip(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                tapChip(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
