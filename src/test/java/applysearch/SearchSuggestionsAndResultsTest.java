/*
 * Tests the search page's suggestions while typing, the combined result list after a search, its
 * "more" and notify-coach rows, and ApplySingleSearchActivity's single-kind results, all against
 * StubBackend. Each test opens the page through SearchPage and polls for views that load
 * asynchronously. Rows are read through lay and rows, which force layout so that adapter-backed
 * lists have child views. texts reduces each row to one string chosen by its view class, so a
 * whole list is compared in one assertEquals. Clicks only record intents in Robolectric's shadow,
 * and the tests read those intents and build the next activity themselves when they need it.
 */
package applysearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import city.CityManager;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySingleSearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListInfoCoachView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplySearchSectionMoreView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.SearchAssociateItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import com.quarador.jiakao.android.R;
import search.history.SearchHistory;
import testsupport.Wait;

/**
 * 报名 search page: suggestions as the user types (a school opens its detail), a search lists the
 * first schools and coaches with "more" rows, and "more" opens that kind's full results.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsAndResultsTest {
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

    private void searchFor(Activity page, String keyword) {
        // A search runs on the button click, whereas setting the text alone brings up suggestions,
        // as the first test shows.
        SearchPage.box(page).setText(keyword);
        page.findViewById(R.id.search_btn).performClick();
    }

    private static void lay(View view) {
        // The AT_MOST bound of 20000 px gives a ListView, which creates children only for the rows
        // that fit, room to lay out all the rows these tests expect. Rows past that height would
        // not become children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Children are read after layout, so the result holds only the rows that fit in the laid-out
     * height, in display order.
     */
    private static List<View> rows(ViewGroup list) {
        lay(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** What each row shows first: a school's or coach's name, a "more" row's title, "end" for the notify-coach row. */
    private static List<String> texts(List<View> rows) {
        // Suggestion rows give their name and kind joined with '|', for example "北京东方驾校|驾校". Rows
        // of any other class add nothing, so the result can be shorter than rows.
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            if (row instanceof SchoolListItemView) {
                texts.add(((SchoolListItemView) row).getName().getText().toString());
            } else if (row instanceof ApplyListInfoCoachView) {
                texts.add(((ApplyListInfoCoachView) row).getName().getText().toString());
            } else if (row instanceof ApplySearchSectionMoreView) {
                texts.add(((ApplySearchSectionMoreView) row).getTitle().getText().toString());
            } else if (row instanceof ShowAllCoachEndView) {
                texts.add("end");
            } else if (row instanceof SearchAssociateItemView) {
                texts.add(((SearchAssociateItemView) row).getTv().getText() + "|" + ((SearchAssociateItemView) row).getTvKind().getText());
            }
        }
        return texts;
    }

    /**
     * Depth-first search for the first ListView that is itself VISIBLE; its ancestors' visibility
     * is not checked. It returns null when no such ListView exists yet, and the polling waits rely
     * on that.
     */
    private static ListView firstListView(View root) {
        if (root instanceof ListView && root.getVisibility() == View.VISIBLE) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = firstListView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typingSuggestsSchoolsAndCoachesAndASchoolOpensItsDetail() throws Exception {
        ApplySearchActivity page = SearchPage.openFromTitle(host);
        // The first child of the search_associate container is the suggestion section.
        final View associate = ((ViewGroup) page.findViewById(R.id.search_associate)).getChildAt(0);
        SearchPage.box(page).setText("东方");
        Wait.until(() -> associate.getVisibility() == View.VISIBLE);

        RecyclerView list = (RecyclerView) associate.findViewById(R.id.recycler_view);
        // The order is as StubBackend returns it for "东方": two schools, then a coach.
        assertEquals(Arrays.asList("长沙东方驾校|驾校", "北京东方驾校|驾校", "东方陪练王师傅|教练"), texts(rows(list)));

        // Index 1 is the second suggestion, a school. Its click starts SchoolDetailActivity, fills
        // the box with the name and puts the name first in the recent searches.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("北京东方驾校", SearchPage.box(page).getText().toString());
        RecyclerView recent = (RecyclerView) page.findViewById(R.id.recent_search).findViewById(R.id.recycler_view);
        // The recent list must be laid out before its first child exists.
        lay(recent);
        assertEquals("北京东方驾校", ((SearchContentItemView) recent.getChildAt(0)).getTv().getText().toString());
    }

    @Test
    public void searchListsTheFirstSchoolsAndMoreOpensAllOfThem() throws Exception {
        ApplySearchActivity page = SearchPage.openFromTitle(host);
        final ListView results = (ListView) page.findViewById(R.id.search_result);
        searchFor(page, "长沙");
        Wait.until(() -> results.getVisibility() == View.VISIBLE);
        // Once the results are shown, the search_scroll area is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.search_scroll).getVisibility());

        List<View> rows = rows(results);
        // Three schools come first, then the 更多驾校 row, then the notify-coach row read as "end".
        // Index 3 below is therefore the "more" row.
        assertEquals(Arrays.asList("长沙东方驾校", "长沙顺达驾校", "长沙安捷驾校", "更多驾校", "end"), texts(rows));

        rows.get(3).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ApplySingleSearchActivity.class.getName(), next.getComponent().getClassName());
        // The "more" row passes the keyword under "keyWord".
        assertEquals("长沙", next.getStringExtra("keyWord"));
        final ApplySingleSearchActivity all = Robolectric.buildActivity(ApplySingleSearchActivity.class, next).setup().get();
        // More than four adapter items shows that the full list holds more than the three schools
        // shown before. The first four names are then compared, and the fourth is a school the
        // short list left out.
        Wait.until(() -> firstListView(all.getWindow().getDecorView()) != null
                && firstListView(all.getWindow().getDecorView()).getAdapter().getCount() > 4);
        List<String> names = texts(rows(firstListView(all.getWindow().getDecorView())));
        assertEquals(Arrays.asList("长沙东方驾校", "长沙顺达驾校", "长沙安捷驾校", "长沙畅行驾校"), names.subList(0, 4));
    }

    @Test
    public void coachesComeWithTheirOwnMoreRow() throws Exception {
        ApplySearchActivity page = SearchPage.openFromTitle(host);
        final ListView results = (ListView) page.findViewById(R.id.search_result);
        searchFor(page, "教练1");
        Wait.until(() -> results.getVisibility() == View.VISIBLE);

        List<View> rows = rows(results);
        // For "教练1" only coaches come back, and every name contains the keyword, such as 王教练10.
        assertEquals(Arrays.asList("李教练1", "王教练10", "李教练11", "更多教练", "end"), texts(rows));
        rows.get(3).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The coach "more" row passes type "COACH" along with the keyword.
        assertEquals("COACH", next.getStringExtra("type"));
        assertEquals("教练1", next.getStringExtra("keyWord"));
    }

    @Test
    public void typingAgainLeavesTheResultsAndAFailedSearchKeepsThePage() throws Exception {
        ApplySearchActivity page = SearchPage.openFromTitle(host);
        final ListView results = (ListView) page.findViewById(R.id.search_result);
        searchFor(page, "长沙");
        Wait.until(() -> results.getVisibility() == View.VISIBLE);
        // Editing the text after a search hides the results and shows the scroll area at once,
        // with no idling.
        SearchPage.box(page).setText("长沙东");
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_scroll).getVisibility());

        // With the backend stopped the search fails, and there is no view change to poll for. The
        // test sleeps 300 ms, drains the looper, then checks that the results stay hidden and no
        // activity was started.
        StubBackend.stop();
        try {
            page.findViewById(R.id.search_btn).performClick();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, results.getVisibility());
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            // Restarted in finally so later tests still have the backend even if an assertion
            // above fails.
            StubBackend.start();
        }
    }

    @Test
    public void theNotifyCoachRowOpensTheInvitePageForTheCurrentCity() throws Exception {
        ApplySearchActivity page = SearchPage.openFromTitle(host);
        final ListView results = (ListView) page.findViewById(R.id.search_result);
        searchFor(page, "长沙");
        Wait.until(() -> results.getVisibility() == View.VISIBLE);
        List<View> rows = rows(results);
        // The notify-coach row is the last row of the results.
        ShowAllCoachEndView end = (ShowAllCoachEndView) rows.get(rows.size() - 1);

        end.getTvNotifyCoach().performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        String url = ((HtmlExtra) web.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl();
        // The URL must point at invite-list and carry the current city's code, and the URL is the
        // failure message.
        assertTrue(url, url.contains("invite-list") && url.contains("cityCode=" + CityManager.getInstance().getCurrentCityCode()));
    }

    @Test
    public void theNotifyCoachLinksKeepTheirOwnQuery() throws Exception {
        ApplySearchActivity page = SearchPage.openFromTitle(host);
        final ListView results = (ListView) page.findViewById(R.id.search_result);
        searchFor(page, "教练1");
        Wait.until(() -> results.getVisibility() == View.VISIBLE);
        List<View> rows = rows(results);
        ((ShowAllCoachEndView) rows.get(rows.size() - 1)).getTvNotifyCoach().performClick();
        // On the combined result page the link's placeKey is invite-list.
        assertOneQuery("invite-list", shadowOf(page).getNextStartedActivity());

        // All the coaches found, as 更多教练 lists them, end with the same link.
        ApplySingleSearchActivity.launch(host, "教练1", "COACH");
        // launch starts the activity from host, so the intent is read from host's shadow. The
        // single-kind page's own link is then expected to carry placeKey list-invite.
        final ApplySingleSearchActivity all = Robolectric.buildActivity(ApplySingleSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // endView lays out any ListView on every poll, so the wait ends once the end row has been
        // created and is visible.
        Wait.until(() -> endView(all.getWindow().getDecorView()) != null);
        endView(all.getWindow().getDecorView()).getTvNotifyCoach().performClick();
        assertOneQuery("list-invite", shadowOf(all).getNextStartedActivity());
    }

    /**
     * Reads the page URL from the HtmlExtra and requires exactly one '?'. Splitting "a?b" with
     * limit -1 gives two parts, so the length minus one counts the question marks. placeKey and
     * cityCode must then match the expected values.
     */
    private static void assertOneQuery(String placeKey, Intent web) {
        String url = ((HtmlExtra) web.getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl();
        assertEquals(url, 1, url.split("\\?", -1).length - 1);
        assertEquals(url, placeKey, Uri.parse(url).getQueryParameter("placeKey"));
        assertEquals(url, CityManager.getInstance().getCurrentCityCode(), Uri.parse(url).getQueryParameter("cityCode"));
    }

    /** The notify-coach row at the end of the shown list, once the list is laid out. */
    private static ShowAllCoachEndView endView(View root) {
        // Any ListView met on the way is laid out first, because its rows exist only after layout;
        // the search therefore changes the view tree as it goes.
        if (root instanceof ListView) {
            lay(root);
        }
        if (root instanceof ShowAllCoachEndView && root.getVisibility() == View.VISIBLE) {
            return (ShowAllCoachEndView) root;
        }
        // Groups that are not VISIBLE are not searched, so an end row inside a hidden container is
        // never returned.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ShowAllCoachEndView found = endView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void singleTypeResultsForAWordThatFindsNothingSayNoData() throws Exception {
        // Opened directly with launch and type "SCHOOL", skipping the combined result page.
        ApplySingleSearchActivity.launch(host, "不存在的驾校", "SCHOOL");
        Intent next = shadowOf(host).getNextStartedActivity();
        final ApplySingleSearchActivity all = Robolectric.buildActivity(ApplySingleSearchActivity.class, next).setup().get();
        Wait.until(() -> shownText(all.getWindow().getDecorView()).contains("暂无数据"));
    }

    /**
     * Returns early for any view that is not VISIBLE, so neither the view nor its subtree
     * contributes text. Otherwise it adds a TextView's text and appends the children's texts in
     * order.
     */
    private static List<String> shownText(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownText(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
