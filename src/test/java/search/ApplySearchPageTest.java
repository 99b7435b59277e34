/*
 * Drives the 报名 search page as a user would. The page is opened through the 报名 title view's search
 * entry, words are searched through its search bar, and the rows of the recent-search list are
 * read back. setUp empties the stored keywords so each test starts with no history. The helpers
 * share one pattern: act on a view, then idle the main looper so posted work has run before
 * anything is read. The tests expect newest-first order, history that outlives one page instance,
 * reuse of a word by tapping its row, and no entry for blank words.
 */
package search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyTitlePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchRightView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyTitleView;
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView;
import com.quarador.jiakao.android.R;
import search.history.SearchHistory;

/** 报名 search page: reached from the 报名 title's search entry; keeps, reuses and clears recent searches. */
@RunWith(RobolectricTestRunner.class)
public class ApplySearchPageTest {
    /**
     * The plain activity that holds the title view; its shadow records the intent that the search
     * entry starts.
     */
    private Activity host;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // Recent searches persist across pages, so they are cleared here rather than relying on a
        // fresh page.
        SearchHistory.clearHistoryKeywords();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the search page the way the 报名 title's search entry does. */
    private ApplySearchActivity openFromTitle() {
        ApplyTitleView title = (ApplyTitleView) LayoutInflater.from(host).inflate(R.layout.apply_title_view, null);
        // The presenter is bound with null and is expected to wire the search entry's click to
        // starting the search page.
        new ApplyTitlePresenter(title).bind(null);
        title.getLlApplySearch().performClick();
        // Takes the intent the click started and checks that it names ApplySearchActivity before
        // building that activity from it.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ApplySearchActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ApplySearchActivity> controller = Robolectric.buildActivity(ApplySearchActivity.class, next).setup();
        // Runs the work the page posted during setup so its lists are filled before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private ApplySearchRightView searchBar(Activity page) {
        // The search bar is found as the parent of the search button, so this helper depends on
        // that layout nesting.
        return (ApplySearchRightView) page.findViewById(R.id.search_btn).getParent();
    }

    private void searchFor(Activity page, String keyword) {
        searchBar(page).getEdtSearchQ().setText(keyword);
        searchBar(page).getSearchBtn().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the shown recent words in list order, or an empty list when the list is missing or
     * its title row is not visible.
     */
    private List<String> recentShown(Activity page) {
        View section = (View) page.findViewById(R.id.recent_search);
        List<String> texts = new ArrayList<>();
        if (section.findViewById(R.id.recycler_view) == null
                || ((View) section.findViewById(R.id.tv_title).getParent()).getVisibility() != View.VISIBLE) {
            return texts;
        }
        RecyclerView list = (RecyclerView) section.findViewById(R.id.recycler_view);
        // An unspecified height lets the RecyclerView lay out a child for every row instead of
        // only those that fit, so getChildCount covers the whole history.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((SearchContentItemView) list.getChildAt(i)).getTv().getText().toString());
        }
        return texts;
    }

    @Test
    public void searchedWordsAreKeptNewestFirstAndCleared() {
        ApplySearchActivity page = openFromTitle();
        // A fresh page with no history shows no recent words and hides the clear button.
        assertTrue(recentShown(page).isEmpty());
        assertEquals(View.GONE, page.findViewById(R.id.tv_clear_history).getVisibility());

        searchFor(page, "东方");
        searchFor(page, "海淀");
        assertEquals("最近搜索", ((TextView) page.findViewById(R.id.recent_search).findViewById(R.id.tv_title)).getText().toString());
        // Two searches are shown newest first, so 海淀, searched second, comes first.
        assertEquals(Arrays.asList("海淀", "东方"), recentShown(page));

        ApplySearchActivity again = openFromTitle();
        // A second page opened later shows the same words, so the history is kept outside the
        // page.
        assertEquals(Arrays.asList("海淀", "东方"), recentShown(again));

        again.findViewById(R.id.tv_clear_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing empties the list on this page and also for a page opened afterwards.
        assertTrue(recentShown(again).isEmpty());
        assertTrue(recentShown(openFromTitle()).isEmpty());
    }

    @Test
    public void tappingARecentWordSearchesItAgain() {
        ApplySearchActivity page = openFromTitle();
        searchFor(page, "东方");
        searchFor(page, "海淀");

        RecyclerView list = (RecyclerView) page.findViewById(R.id.recent_search).findViewById(R.id.recycler_view);
        // Lays out the rows first; before that the list may have no children for getChildAt to
        // return.
        recentShown(page);
        // Row 1 is the older word 东方; tapping it fills the search field and moves 东方 to the front.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("东方", searchBar(page).getEdtSearchQ().getText().toString());
        assertEquals(Arrays.asList("东方", "海淀"), recentShown(page));
    }

    @Test
    public void blankWordsAreNotKept() {
        ApplySearchActivity page = openFromTitle();
        searchFor(page, "   ");
        // A keyword of only spaces is searched but not added to the history.
        assertTrue(recentShown(page).isEmpty());

        searchFor(page, "东方");
        // The delete icon empties the search field.
        searchBar(page).getIvDelete().performClick();
        assertEquals("", searchBar(page).getEdtSearchQ().getText().toString());
    }
}
