/* Stand-in for the maker SDK's fetcher (cn.callalin.android.ui.framework.fetcher): runs fetchHttpData off the
 * main thread and reports on it; a null result or an exception is a failure. */
package cn.callalin.android.ui.framework.fetcher;

import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

public abstract class BaseFetcher<M> extends Fetcher<M> {

    protected abstract List<M> fetchHttpData(PageModel pageModel);

    @Override
    public void fetch(final PageModel page, final Callback<M> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<M> data = null;
                try {
                    data = fetchHttpData(page);
                } catch (Exception e) {
                    Logger.e("BaseFetcher", e);
                }
                final List<M> result = data;
                MainThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailed(page);
                        } else {
                            callback.onFetched(page, result);
                        }
                    }
                });
            }
        });
    }
}
