/*
 * Shows the local news list with a weather banner as its list header, and filters articles by the
 * current city code. onCreateView builds the banner and its presenter, then lays an empty-city
 * panel with a select button over the list when no code exists. That button opens
 * SelectCityProxyActivity. Its success broadcast hides the panel, clears the list and refreshes
 * it. Weather is loaded once after activity creation and again after every first-page load.
 */
package cn.callalin.android.qichetoutiao.lib.news.localcity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.ArticleApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.BaseNewsFragment;
import cn.callalin.android.qichetoutiao.lib.news.localcity.weather.SimpleBannerWeatherView;
import cn.callalin.android.qichetoutiao.lib.news.localcity.weather.WeatherBannerPresenter;
import cn.callalin.android.qichetoutiao.lib.widget.CommonPullToAdRefreshListView;

import java.util.List;

public class LocalCityWeatherFragment extends BaseNewsFragment {
    private int page;

    private SimpleBannerWeatherView weatherView;
    private WeatherBannerPresenter weatherPresenter;

    private ViewGroup emptyCityContainer;

    /**
     * Mirrors the last value passed to setUserVisibleHint, and is false until that is called.
     */
    public boolean isVisibleToUser;

    public static BaseNewsFragment newInstance(long id, String name, int tabIndex) {
        LocalCityWeatherFragment fragment = new LocalCityWeatherFragment();
        Bundle args = new Bundle();
        args.putLong("category_id", id);
        args.putString("category_name", name);
        args.putBoolean("category_video", false);
        args.putString("category_bind_name", "channel");
        args.putBoolean("category_show_no_interesting_icon", true);
        args.putInt("tab_index", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The banner and presenter are created before super.onCreateView, so getHeaderView has a
        // non-null view if it is called during view creation.
        weatherView = new SimpleBannerWeatherView(getContext());
        weatherPresenter = new WeatherBannerPresenter(weatherView, LocalCityWeatherFragment.this);
        weatherView.setBackgroundColor(0xfff7f7f7);
        View root = super.onCreateView(inflater, container, savedInstanceState);
        emptyCityContainer = (ViewGroup) root.findViewById(R.id.toutiao__news_extra_container);
        // The panel is decided once, when the view is created. After that it is hidden only by a
        // successful selection or by hideEmptyCityView.
        if (StringUtils.isEmpty(CityHelper.getCityCode())) {
            emptyCityContainer.setVisibility(View.VISIBLE);
            // With a non-null root, inflate attaches the layout to emptyCityContainer and returns
            // that container, so the findViewById call searches inside it.
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.toutiao__empty_city_layout, emptyCityContainer);
            emptyView.findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectCityProxyActivity.start(getContext());
                }
            });
            // swallow clicks so they don't reach the list beneath
            emptyCityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is resumed on every fragment resume, not only the first.
        weatherPresenter.onResume();
    }

    @Override
    protected int getLayoutId() {
        return 239;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so that weather loads after this callback returns, and skipped if the fragment
        // was destroyed meanwhile.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                weatherPresenter.loadCityWeather();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onFirstLoad() {
        // Without a city code the list stays empty behind the panel until a city is chosen.
        if (StringUtils.isNotEmpty(CityHelper.getCityCode())) {
            page = 1;
            super.onFirstLoad();
        }
    }

    @Override
    protected void onSelectCityResult(Intent intent) {
        if (SelectCityProxyActivity.ACTION_SELECT_CITY_RESULT.equals(intent.getAction())) {
            SelectCityResult citySelected = (SelectCityResult) intent.getSerializableExtra(SelectCityProxyActivity.EXTRA_SELECT_CITY_RESULT);
            if (citySelected != null && citySelected.success) {
                new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        if (isViewReady()) {
                            articleList.clear();
                            adapter.notifyDataSetChanged();
                            page = 1;
                            // A city now exists, so the overlay is removed before reloading.
                            emptyCityContainer.setVisibility(View.GONE);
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

    /**
     * Precondition: must be called only after onCreateView has set emptyCityContainer.
     */
    public void hideEmptyCityView() {
        emptyCityContainer.setVisibility(View.GONE);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void registerActions(IntentFilter filter) {
        filter.addAction(SelectCityProxyActivity.ACTION_SELECT_CITY_RESULT);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }


    @Override
    protected View getHeaderView() {
        // The banner is supplied as the list header.
        return weatherView;
    }

    @Override
    protected List<View> getFooterViews() {
        return null;
    }

    @Override
    protected List<ArticleListEntity> loadArticles() throws InternalException, ApiException, HttpException {
        // The city code is read fresh on every load, so a newly chosen city applies from the next
        // request. Here page is reset only by onFirstLoad and by a selection, not by pageIndex.
        String cityCode = CityHelper.getCityCode();
        List<ArticleListEntity> articles = new ArticleApi().getArticles(categoryId, page, 20, cityCode);
        if (CollectionUtils.isNotEmpty(articles)) {
            page++;
        }
        return articles;
    }

    @Override
    protected void onLoadFinished(CommonPullToAdRefreshListView.FinishType finishType, List<ArticleListEntity> articles) {
        super.onLoadFinished(finishType, articles);
        // Weather is refreshed together with each first-page load, such as a pull-to-refresh, so
        // banner and articles match the same city.
        if (pageIndex == 1) {
            weatherPresenter.loadCityWeather();
        }
    }
}
