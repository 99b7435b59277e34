/*
 * Tests BaseLoadingFragment through TextPage, a subclass whose requestData returns a fixed string,
 * or throws an ApiException when failing is set, and whose bindData records what it got. show adds
 * the page to a bare FragmentActivity with commitNow, so the page's view exists when show returns.
 * The tests then wait for either the bound data or the error view. They read the root view as
 * three stacked children and check that only the expected one is visible.
 */
package page;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import com.alibaba.fastjson.JSON;
import com.quarador.jiakao.android.R;
import testsupport.Wait;

/** A loading page: loading view, then its content with the data, or the network error view on an API error. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoadingFragmentTest {

    public static class TextPage extends BaseLoadingFragment<String> {
        /**
         * Read by requestData; the failing test sets it before the page is shown.
         */
        boolean failing;
        String bound;

        @Override
        protected int getLayoutResId() {
            return R.layout.ui_framework__view_loading;
        }

        @Override
        protected String requestData() throws ApiException {
            if (failing) {
                // The parsed response has success set to false, so the wrapped ApiResponse
                // describes a failed call.
                throw new ApiException(new ApiResponse(JSON.parseObject("{\"success\":false,\"errorCode\":500,\"message\":\"服务器错误\"}")));
            }
            return "数据";
        }

        @Override
        protected void bindData(String data) {
            bound = data;
        }
    }

    @Before
    public void setUp() {
        CallalinConfig.setApplicationConfig(RuntimeEnvironment.getApplication());
    }

    private static TextPage show(TextPage page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment is attached and its view created
        // before the tests look at it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** The stacked children: content, loading view, error view. */
    private static View child(TextPage page, int index) {
        return ((ViewGroup) page.getView()).getChildAt(index);
    }

    @Test
    public void loadsAndShowsContent() throws Exception {
        final TextPage page = show(new TextPage());
        // Loading finishes asynchronously, so the test waits until bindData has received the data
        // before it checks visibility.
        Wait.until(() -> "数据".equals(page.bound));
        assertEquals(View.VISIBLE, child(page, 0).getVisibility());
        assertEquals(View.GONE, child(page, 1).getVisibility());
        assertEquals(View.GONE, child(page, 2).getVisibility());
    }

    @Test
    public void apiErrorShowsNetErrorView() throws Exception {
        TextPage failing = new TextPage();
        failing.failing = true;
        final TextPage page = show(failing);
        Wait.until(() -> child(page, 2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, child(page, 0).getVisibility());
        // bindData does not run when requestData throws, so bound keeps its initial null.
        assertEquals(null, page.bound);
    }
}
