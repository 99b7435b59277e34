/*
 * Shows a category's news list that pages through ArticleApi without a city filter.
 * BaseNewsFragment drives loading and refreshing, while this class supplies the arguments, the
 * broadcast action it reacts to and its own page counter. The first load starts only once a city
 * code is known, either stored or located. A successful city-selection broadcast clears the list
 * and reloads from page one.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.api.ArticleApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.BaseNewsFragment;

import java.util.List;

public class LocalCityNewsFragment extends BaseNewsFragment {
    private int page;

    /**
     * Puts the category id, name and tab index into the arguments under fixed keys, with video off
     * and the no-interest icon on.
     */
    public static LocalCityNewsFragment newInstance(long id, String name, int index) {
        LocalCityNewsFragment fragment = new LocalCityNewsFragment();
        Bundle args = new Bundle();
        args.putLong("category_id", id);
        args.putString("category_name", name);
        args.putBoolean("category_video", false);
        args.putString("category_bind_name", "channel");
        args.putBoolean("category_show_no_interesting_icon", true);
        args.putInt("tab_index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 239;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
            }
        });
    }

    @Override
    public void onFirstLoad() {
        // With no city code available, the first load is skipped entirely. Otherwise page restarts
        // at 1 before the base class loads.
        if (StringUtils.isNotEmpty(CityHelper.getCityCode())) {
            page = 1;
            super.onFirstLoad();
        }
    }

    @Override
    protected void onSelectCityResult(Intent intent) {
        // Only the select-city action is handled. A missing or unsuccessful result leaves the
        // current list as it is.
        if (SelectCityProxyActivity.ACTION_SELECT_CITY_RESULT.equals(intent.getAction())) {
            SelectCityResult citySelected = (SelectCityResult) intent.getSerializableExtra(SelectCityProxyActivity.EXTRA_SELECT_CITY_RESULT);
            if (citySelected != null && citySelected.success) {
                // The Runnable is run at once on the calling thread. If the view is not ready, it
                // reposts itself every 100 ms until the view is ready or the fragment is
                // destroyed.
                new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        if (isViewReady()) {
                            // The old articles are cleared and page is reset before refreshList,
                            // so the new results do not follow the previous ones.
                            articleList.clear();
                            adapter.notifyDataSetChanged();
                            page = 1;
                            refreshList();
                        } else {
                            // view not ready yet, retry shortly
                            MainThreadUtils.postDelayed(this, 100L);
                        }
                    }
                }.run();
            }
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void registerActions(IntentFilter filter) {
        // Subscribes to the action that SelectCityProxyActivity broadcasts after the picker
        // returns.
        filter.addAction(SelectCityProxyActivity.ACTION_SELECT_CITY_RESULT);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load-more is off, so loadArticles runs only for first loads and refreshes.
        return false;
    }

    @Override
    protected List<ArticleListEntity> loadArticles() throws InternalException, ApiException, HttpException {
        // page advances only when a request returns articles. For example, after two non-empty
        // loads page is 3, and a call with pageIndex 1 resets it to 1 before requesting.
        if (pageIndex == 1) {
            page = 1;
        }
        // An empty city argument means results depend only on categoryId, 20 per page.
        List<ArticleListEntity> articles = new ArticleApi().getArticles(categoryId, page, 20, "");
        if (CollectionUtils.isNotEmpty(articles)) {
            page++;
        }
        return articles;
    }
}
