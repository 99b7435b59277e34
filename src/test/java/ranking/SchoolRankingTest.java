/*
 * Each test loads a school detail by id, builds its rank row, lets
 * SchoolThroughputRatePresenter.showRank fill it, checks that the row text equals the detail's
 * rank description, taps the row, and takes the ranking activity that tap starts. The school's
 * kind of rank decides what opens: the city ranking on its overall or pass-rate tab, or the
 * reputation or fastest-rising ranking. A ViewPager keeps its neighbouring page laid out beside
 * the current one, so name lookups are confined to the page in view. The menu test follows on to
 * the national ranking.
 */
package ranking;

import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.find;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.loadDetail;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.startNext;
import static cn.callalin.android.mars.student.refactor.business.school.SchoolScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StubBackend;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CitySchoolRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CountrySchoolRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.SchoolDetailRankingActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.presenter.SchoolThroughputRatePresenter;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailThroughputRateView;
import testsupport.Wait;

/**
 * The school rankings, opened from a school detail's rank row (SchoolThroughputRatePresenter) as
 * the detail page shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolRankingTest {
    @BeforeClass
    public static void startBackend() {
        StubBackend.start();
    }

    /** Shows the school's rank row and taps it; answers the root of the ranking screen it opens. */
    private static <T extends Activity> View tapRankRow(String jiaxiaoId, Class<T> opened) throws Exception {
        JiaXiaoDetail detail = loadDetail(jiaxiaoId);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolDetailThroughputRateView row = SchoolDetailThroughputRateView.inflate(host);
        // The presenter fills the row from the loaded detail; checking the row text first ensures
        // the tap below starts from the rank the detail describes.
        new SchoolThroughputRatePresenter(row).showRank(detail);
        assertEquals(detail.getJiaxiaoIndexRankNum().getDesc(), row.getTvRank().getText().toString());
        // The tap itself starts the ranking screen; startNext builds whichever activity it asked
        // for, and the caller names the class it expects.
        row.performClick();
        return startNext(opened).getWindow().getDecorView();
    }

    /** The page of the ranking tabs in view (the other tab's page stays laid out beside it). */
    private static View currentPage(View root) {
        ViewPager pager = find(root, ViewPager.class);
        // Screens without tabs have no pager, so the whole root is searched.
        if (pager == null) {
            return root;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is in view when its left edge equals the pager's scroll: with a 480-pixel
            // width the second page's left is 480, which matches scrollX after switching to it.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Falls back to the whole root when no page lines up, for instance mid-scroll.
        return root;
    }

    private static List<String> schoolNames(View root) {
        List<String> names = new ArrayList<>();
        for (String text : texts(currentPage(root))) {
            // && binds tighter than ||, so a name is either 长沙…驾校 or 北京…驾校.
            if (text.startsWith("长沙") && text.endsWith("驾校") || text.startsWith("北京") && text.endsWith("驾校")) {
                names.add(text);
            }
        }
        return names;
    }

    /**
     * Used where titles are compared exactly, since texts on the detail ranking screens may carry
     * surrounding spaces.
     */
    private static List<String> trimmed(List<String> texts) {
        List<String> result = new ArrayList<>();
        for (String text : texts) {
            result.add(text.trim());
        }
        return result;
    }

    private static View tab(View root, String text) {
        return findText(root, text);
    }

    private static View findText(View view, String text) {
        // Only a visible TextView counts, so a hidden view with the same text is never returned;
        // the first match in depth-first order wins and null means none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cityRankingShowsTheCitysSchoolsInRankOrder() throws Exception {
        View root = tapRankRow("1001", CitySchoolRankingActivity.class);
        Wait.until(() -> texts(root).contains("长沙东方驾校"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("驾校排行"));
        assertTrue(shown.contains("综合排行"));
        assertTrue(shown.contains("合格率排行"));
        List<String> names = schoolNames(root);
        assertEquals("长沙东方驾校", names.get(0));
        assertEquals("长沙顺达驾校", names.get(1));
        assertFalse(names.contains("北京阳光驾校"));
    }

    @Test
    public void switchingToThePassRateTabReSortsByPassRate() throws Exception {
        View root = tapRankRow("1001", CitySchoolRankingActivity.class);
        Wait.until(() -> texts(root).contains("长沙东方驾校"));
        tab(root, "合格率排行").performClick();
        // The pass-rate page's first school is the one waited for, read from the current page only
        // so the overall page beside it cannot satisfy the wait.
        Wait.until(() -> texts(currentPage(root)).contains("长沙驰骋驾校"));
        List<String> names = schoolNames(root);
        assertEquals("长沙驰骋驾校", names.get(0));
        assertEquals("长沙新世纪驾校", names.get(1));
        assertTrue(texts(currentPage(root)).contains("通过率86%"));
    }

    @Test
    public void aPassRateRankOpensThePassRateTab() throws Exception {
        // School 1002's rank is a pass-rate rank, so the screen opens straight on the pass-rate
        // tab with its leader first.
        View root = tapRankRow("1002", CitySchoolRankingActivity.class);
        Wait.until(() -> texts(root).contains("长沙驰骋驾校"));
        assertEquals("长沙驰骋驾校", schoolNames(root).get(0));
    }

    @Test
    public void aCityWithoutPassRatesHasTheOverallTabOnly() throws Exception {
        // School 1017's city has no pass rates, so only the overall tab exists and no Changsha
        // school appears.
        View root = tapRankRow("1017", CitySchoolRankingActivity.class);
        Wait.until(() -> texts(root).contains("北京东方驾校"));
        List<String> shown = texts(root);
        assertFalse(shown.contains("合格率排行"));
        assertFalse(schoolNames(root).contains("长沙东方驾校"));
    }

    @Test
    public void aReputationRankOpensTheReputationRankingOfItsCity() throws Exception {
        View root = tapRankRow("1003", SchoolDetailRankingActivity.class);
        Wait.until(() -> texts(root).contains("长沙阳光驾校"));
        List<String> shown = trimmed(texts(root));
        assertTrue(shown.contains("驾校排行"));
        assertTrue(shown.contains("长沙口碑驾校排行榜"));
        assertTrue(shown.contains("群众的眼睛是雪亮的"));
        assertEquals("长沙阳光驾校", schoolNames(root).get(0));
        assertTrue(shown.contains("口碑指数104"));
    }

    @Test
    public void aRisingRankOpensTheFastestRisingRanking() throws Exception {
        View root = tapRankRow("1004", SchoolDetailRankingActivity.class);
        Wait.until(() -> texts(root).contains("长沙畅行驾校"));
        assertTrue(trimmed(texts(root)).contains("长沙上升最快驾校排行榜"));
        assertEquals("长沙畅行驾校", schoolNames(root).get(0));
        assertTrue(texts(root).contains("蹿升指数95"));
    }

    @Test
    public void theMenuOpensTheNationalRanking() throws Exception {
        View root = tapRankRow("1001", CitySchoolRankingActivity.class);
        Wait.until(() -> texts(root).contains("长沙东方驾校"));
        // Clicking the menu reveals the national-ranking entry, which is then looked up in the
        // same root.
        root.findViewById(com.quarador.jiakao.android.R.id.rl_menu).performClick();
        View countryRank = root.findViewById(com.quarador.jiakao.android.R.id.country_rank);
        assertTrue(texts(countryRank).contains("全国排行榜"));
        countryRank.performClick();
        View country = startNext(CountrySchoolRankingActivity.class).getWindow().getDecorView();
        // The end text means every page has loaded; the list is then scrolled to the top and idled
        // so the leading rows are laid out before they are read.
        Wait.until(() -> texts(country).contains("没有更多了"));
        ListView list = find(country, ListView.class);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(country);
        assertTrue(shown.contains("北京阳光驾校"));
        assertTrue(shown.contains("全国排行榜"));
        assertTrue(shown.contains("规模指数971"));
        assertTrue(shown.contains("长沙恒通驾校"));
        // The fourth place shows its number as text, as in the coach ranking.
        assertTrue(shown.contains("4"));
    }
}
