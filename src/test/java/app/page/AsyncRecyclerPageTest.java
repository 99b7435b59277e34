/*
 * Runs a RowsPage fragment in a Robolectric activity and checks its paging. RowsPage gives the
 * paged page three things: its mode, a fetcher that serves two full pages of Row items and then
 * nothing, and an adapter whose presenters copy each Row's text into a TextView. The test waits
 * for the first page, then scrolls to the last row and reports an idle scroll, which is what asks
 * for the following page.
 */
package app.page;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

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
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import cn.callalin.android.ui.framework.mvp.BaseView;
import listadapter.BaseListAdapter;
import testsupport.Wait;

/** A paged RecyclerView page: the first page, then the next when the list stops at its last row. */
@RunWith(RobolectricTestRunner.class)
public class AsyncRecyclerPageTest {

    static class Row implements BaseModel {
        final String text;

        Row(String text) {
            this.text = text;
        }
    }

    /**
     * Public and static with the implicit no-argument constructor, as a Fragment subclass must be
     * for the FragmentManager to recreate it.
     */
    public static class RowsPage extends AsyncRecyclerPage<Row> {
        @Override
        protected PageModel.PageMode getMode() {
            return PageModel.PageMode.PAGE;
        }

        @Override
        protected PageFetcher<Row> newFetcher() {
            return new PageFetcher<Row>() {
                @Override
                protected List<Row> fetchHttpData(PageModel page) {
                    List<Row> rows = new ArrayList<>();
                    // Pages 0 and 1 each return getPageSize rows, and any later page returns an
                    // empty list. With a page size of 20 that gives row 0-0 to row 0-19, then row
                    // 1-0 to row 1-19.
                    for (int i = 0; page.getPage() < 2 && i < page.getPageSize(); i++) {
                        rows.add(new Row("row " + page.getPage() + "-" + i));
                    }
                    return rows;
                }
            };
        }

        @Override
        protected BaseListAdapter<Row> createAdapter() {
            return new BaseListAdapter<Row>() {
                @Override
                protected BaseView newView(ViewGroup parent, int viewType) {
                    final TextView text = new TextView(parent.getContext());
                    // With a fixed minimum height only four rows fit in the 800-pixel-tall layout,
                    // so scrolling to row 19 has to move the list.
                    text.setMinimumHeight(200);
                    return () -> text;
                }

                @Override
                protected BasePresenter2 newPresenter(BaseView view, int viewType) {
                    return new BasePresenter2<BaseView, Row>(view) {
                        @Override
                        public void bind(Row model) {
                            ((TextView) view.getView()).setText(model.text);
                        }
                    };
                }
            };
        }
    }

    @Test
    public void showsFirstPageThenNextAtTheLastRow() throws Exception {
        // Set before the fragment is added, so the page finds the application config when it
        // starts.
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final RowsPage page = new RowsPage();
        // commitNow runs the add at once, so getView on the next line already returns the inflated
        // view.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final RecyclerView list = page.getView().findViewById(cn.callalin.android.framework.core.R.id.ui_framework__recycler_view);
        // Rows arrive outside this call, so the test polls until one page of 20 rows is in the
        // adapter.
        Wait.until(() -> list.getAdapter().getItemCount() == 20);

        // scrollToPosition only takes effect at the next layout, so the list is measured and laid
        // out before the idle scroll state is reported; only then is the last row the one in view.
        list.scrollToPosition(19);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Wait.until(() -> list.getAdapter().getItemCount() == 40);
        // Index 39 is the last of 40 rows, and its text row 1-19 shows it came from page 1, index
        // 19.
        assertEquals("row 1-19", ((BaseListAdapter<Row>) list.getAdapter()).getData().get(39).text);
    }
}
