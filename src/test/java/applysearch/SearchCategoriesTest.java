/*
 * Tests the 您是不是要找 section of the search page, which SearchPage opens from the title view. Typing
 * into the box shows the section with the entries StubBackend returns for the text. Tapping an
 * entry fills the box with its name and makes it the recent search. Text that finds nothing, empty
 * text or a failed request hides the section. Search history is cleared before and after every
 * test because SearchHistory is shared static state that would otherwise leak into the next test's
 * recent-search section. The plain host Activity exists only to start the search page and record
 * its intent.
 */
package applysearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StubBackend;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView;
import com.quarador.jiakao.android.R;
import search.history.SearchHistory;
import testsupport.Wait;

/** 报名 search page: as the user types, "您是不是要找" lists the stand-in's entries for the text; a tap searches one. */
@RunWith(RobolectricTestRunner.class)
public class SearchCategoriesTest {
    private Activity host;

    @Before
    public void setUp() {
        StubBackend.start();
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        SearchHistory.clearHistoryKeywords();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SearchHistory.clearHistoryKeywords();
    }

    /**
     * Each id names a container whose first child is the section view itself, and the tests check
     * that child's visibility.
     */
    private View section(Activity page, int id) {
        return ((android.view.ViewGroup) page.findViewById(id)).getChildAt(0);
    }

    /**
     * Lays the section's RecyclerView out at 1080 px wide with unbounded height so every item
     * becomes a child view. It then reads each item's main text, adding the remind text after a
     * space when withRemind is true, giving for example "长沙东方驾校 长沙口碑第一".
     */
    private List<String> shown(View section, boolean withRemind) {
        RecyclerView list = (RecyclerView) section.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            SearchContentItemView item = (SearchContentItemView) list.getChildAt(i);
            texts.add(item.getTv().getText() + (withRemind ? " " + item.getTvRemind().getText() : ""));
        }
        return texts;
    }

    @Test
    public void typingListsTheEntriesTheServerFindsForTheText() throws Exception {
        final ApplySearchActivity page = SearchPage.openFromTitle(host);
        final View wantFind = section(page, R.id.want_find_school);
        // Before any typing the section starts hidden.
        assertEquals(View.GONE, wantFind.getVisibility());

        SearchPage.box(page).setText("东方");
        // Entries arrive asynchronously, so the test polls the visibility instead of idling once.
        Wait.until(() -> wantFind.getVisibility() == View.VISIBLE);

        assertEquals("您是不是要找", ((TextView) wantFind.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("长沙东方驾校 长沙口碑第一", "北京东方驾校 北京口碑第一"), shown(wantFind, true));
    }

    @Test
    public void tappingAnEntrySearchesItsName() throws Exception {
        final ApplySearchActivity page = SearchPage.openFromTitle(host);
        final View wantFind = section(page, R.id.want_find_school);
        SearchPage.box(page).setText("顺达");
        Wait.until(() -> wantFind.getVisibility() == View.VISIBLE);
        // Called only for its layout side effect, because without layout the RecyclerView has no
        // child to click.
        shown(wantFind, false);

        ((RecyclerView) wantFind.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // Idling runs the work the click posted before the box and the recent list are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("长沙顺达驾校", SearchPage.box(page).getText().toString());
        // The tapped name is the only recent search because setUp cleared the history.
        assertEquals(Arrays.asList("长沙顺达驾校"), shown(section(page, R.id.recent_search), false));
    }

    @Test
    public void textThatFindsNothingOrIsClearedHidesTheSection() throws Exception {
        final ApplySearchActivity page = SearchPage.openFromTitle(host);
        final View wantFind = section(page, R.id.want_find_school);
        SearchPage.box(page).setText("东方");
        Wait.until(() -> wantFind.getVisibility() == View.VISIBLE);

        SearchPage.box(page).setText("不存在的名字");
        // Waiting for GONE shows that the entries for 东方 are removed when the new text finds
        // nothing, rather than left on screen.
        Wait.until(() -> wantFind.getVisibility() == View.GONE);

        SearchPage.box(page).setText("东方");
        Wait.until(() -> wantFind.getVisibility() == View.VISIBLE);
        SearchPage.box(page).setText("");
        // For empty text a single idle is enough before checking, unlike the other cases, which
        // poll.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, wantFind.getVisibility());
    }

    @Test
    public void aFailedRequestTakesAwayTheEntriesOfTheEarlierText() throws Exception {
        final ApplySearchActivity page = SearchPage.openFromTitle(host);
        final View wantFind = section(page, R.id.want_find_school);
        SearchPage.box(page).setText("东方");
        Wait.until(() -> wantFind.getVisibility() == View.VISIBLE);

        // With the backend stopped, the request for 东方驾 fails. The section must hide rather than
        // keep showing 东方's entries, and the typed text must stay in the box. The finally block
        // restarts the backend so that a failed assertion does not leave later tests without it.
        StubBackend.stop();
        try {
            SearchPage.box(page).setText("东方驾");
            Wait.until(() -> wantFind.getVisibility() == View.GONE);
            assertEquals("东方驾", SearchPage.box(page).getText().toString());
        } finally {
            StubBackend.start();
        }
    }
}
