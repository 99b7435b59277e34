/*
 * Drives AsyncListPage through a subclass whose fetcher serves numbered rows and records each page
 * it is asked for. Pages 0 to pages-1 are full, later pages are empty, and failing makes the fetch
 * return null. The helpers reach the pull-to-refresh ListView and the loading container by
 * framework ids, and Wait polls until the background loads land.
 */
package app.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import listadapter.ContentAdapter;
import testsupport.Wait;

/** A paged list page: first page shown, the next asked for at the bottom, empty and failed loads. */
@RunWith(RobolectricTestRunner.class)
public class AsyncListPageTest {

    /**
     * A minimal model holding the text the adapter shows.
     */
    static class Row implements BaseModel {
        final String text;

        Row(String text) {
            this.text = text;
        }
    }

    /** Serves `pages` full pages of 20 rows, then an empty one; null (a failure) when failing. */
    public static class RowsPage extends AsyncListPage<Row> {
        /**
         * Tests set these before show, or before a retry, to shape what fetchHttpData returns.
         */
        int pages = 2;
        boolean failing;
        /**
         * Page numbers in the order fetchHttpData was called, so a test can check that no page was
         * skipped or asked for twice.
         */
        final List<Integer> requested = new ArrayList<>();

        @Override
        protected PageModel.PageMode getMode() {
            // Page-number paging, so fetchHttpData reads getPage and getPageSize.
            return PageModel.PageMode.PAGE;
        }

        @Override
        protected PageFetcher<Row> newFetcher() {
            return new PageFetcher<Row>() {
                @Override
                protected List<Row> fetchHttpData(PageModel page) {
                    requested.add(page.getPage());
                    if (failing) {
                        return null;
                    }
                    List<Row> rows = new ArrayList<>();
                    // The page check sits in the loop condition, so any page at or past pages
                    // yields an empty list. With pages 2 and size 20, pages 0 and 1 give 20 rows
                    // each and page 2 gives none.
                    for (int i = 0; page.getPage() < pages && i < page.getPageSize(); i++) {
                        // Row text encodes the page and the index, so row 1-19 is the last row of
                        // the second page.
                        rows.add(new Row("row " + page.getPage() + "-" + i));
                    }
                    return rows;
                }
            };
        }

        @Override
        protected ContentAdapter<Row> newContentAdapter() {
            return new ContentAdapter<Row>() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new view is built each time, with no convertView reuse; the minimum height
                    // of 200 gives every row a real size.
                    TextView view = new TextView(parent.getContext());
                    view.setText(getItem(position).text);
                    view.setMinimumHeight(200);
                    return view;
                }
            };
        }
    }

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        // As on a phone: the list keeps no selected row that would pull it to the footer.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Data rows the list shows (its adapter less the footer). */
    static int rows(RowsPage page) {
        // With a footer, getAdapter returns the wrapping adapter, so its count less the footers
        // gives the data rows. A list with no adapter yet reads as 0.
        return list(page).getAdapter() == null ? 0 : list(page).getAdapter().getCount() - list(page).getFooterViewsCount();
    }

    static ListView list(RowsPage page) {
        // The id finds the PullToRefreshListView, and getRefreshableView returns the ListView
        // inside it.
        return (ListView) ((cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView) page.getView()
                .findViewById(cn.callalin.android.framework.core.R.id.common_fragment_listview)).getRefreshableView();
    }

    static String text(RowsPage page, int position) {
        return ((Row) list(page).getAdapter().getItem(position)).text;
    }

    static ViewGroup loadingContainer(RowsPage page) {
        return page.getView().findViewById(cn.callalin.android.framework.core.R.id.ui_framework__loading_container);
    }

    private RowsPage show(RowsPage page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The AppCompat theme is set before the page is added, so the page's views inflate under
        // it.
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    static void scrollToBottom(RowsPage page) {
        ListView list = list(page);
        // Selecting the last position scrolls the list to its end, and the idle runs the resulting
        // scroll callbacks.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsFirstPageThenLoadsNextAtTheBottom() throws Exception {
        final RowsPage page = show(new RowsPage());
        // The first page loads in the background, so Wait polls until its 20 rows show.
        Wait.until(() -> rows(page) == 20);
        assertEquals("row 0-0", text(page, 0));
        assertEquals(View.GONE, page.loadingView.getVisibility());

        scrollToBottom(page);
        Wait.until(() -> rows(page) == 40);
        assertEquals("row 1-19", text(page, 39));

        // The third page is empty: paging ends and nothing more is asked for.
        scrollToBottom(page);
        // Waits for the third request, and the idle after it lets its empty answer be applied
        // before the rows are counted.
        Wait.until(() -> page.requested.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, rows(page));
        // Pages 0, 1 and 2 were each asked for once, in order.
        assertEquals("[0, 1, 2]", page.requested.toString());
    }

    @Test
    public void emptyFirstPageShowsEmptyView() throws Exception {
        RowsPage rows = new RowsPage();
        // With no full pages, the very first fetch returns an empty list.
        rows.pages = 0;
        final RowsPage page = show(rows);
        // The empty view appears in the loading container once the load ends.
        Wait.until(() -> loadingContainer(page).getChildCount() > 0);
        TextView text = loadingContainer(page).findViewById(cn.callalin.android.framework.core.R.id.ui_framework__empty_view_text);
        assertEquals("暂无数据", text.getText().toString());
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        RowsPage rows = new RowsPage();
        rows.failing = true;
        final RowsPage page = show(rows);
        Wait.until(() -> loadingContainer(page).getChildCount() > 0);
        // While the load has failed, the list's parent is INVISIBLE rather than GONE, and the
        // retry view sits in the loading container.
        assertEquals(View.INVISIBLE, ((View) list(page).getParent()).getVisibility());

        // Cleared before the click, so the retried fetch succeeds.
        page.failing = false;
        // The first child of the loading container is the error view, and clicking it runs the
        // load again.
        loadingContainer(page).getChildAt(0).performClick();
        Wait.until(() -> rows(page) == 20);
        assertEquals(View.VISIBLE, ((View) list(page).getParent()).getVisibility());
    }
}
