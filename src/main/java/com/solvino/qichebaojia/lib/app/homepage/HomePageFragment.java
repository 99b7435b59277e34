/*
 * Builds the home feed screen: a pull-to-refresh list whose header area holds a search bar, an ad
 * banner, recommended cars and brands, function entrances, a scrolling news ticker and an activity
 * strip, followed by a paged article feed. initViews wires the views and click handlers and
 * creates both presenters. initData runs again on every pull-to-refresh and fires all data
 * requests; the presenters answer through the IHomePageFragmentView and IFuncView callbacks below,
 * which fill the header and the list. The current PriceRange drives the feed, hot serial and
 * financial plan requests, and a PriceRangeChangeEvent reloads the price-dependent parts. Scroll
 * state and tab clicks are reported through ChangeMainTabEvent, so the first main tab shows either
 * a refresh icon or the home icon.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.activity.LoginGuideDialog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.qichetoutiao.lib.adapter.SequenceGuideHelper;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.AdItem;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.func.AllFuncActivity;
import com.solvino.qichebaojia.lib.app.func.FuncManager;
import com.solvino.qichebaojia.lib.app.func.MainFuncChangedEvent;
import com.solvino.qichebaojia.lib.app.func.presenter.FuncPresenter;
import com.solvino.qichebaojia.lib.app.func.view.IFuncView;
import com.solvino.qichebaojia.lib.app.homepage.presenter.HomePagePresenter;
import com.solvino.qichebaojia.lib.app.homepage.view.IHomePageFragmentView;
import com.solvino.qichebaojia.lib.app.homepage.widget.ActivityAreaAdapter;
import com.solvino.qichebaojia.lib.app.homepage.widget.HomePageFragmentHeader;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.FuncItem;
import com.solvino.qichebaojia.lib.model.entity.HomepageFinancialPlanItem;
import com.solvino.qichebaojia.lib.model.entity.HotSearchWord;
import com.solvino.qichebaojia.lib.model.entity.MediaExpressItem;
import com.solvino.qichebaojia.lib.model.entity.NewsEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.TopicEntity;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeMainTabEvent;
import com.solvino.qichebaojia.lib.model.entity.event.ChangeToSelectCarTabEvent;
import com.solvino.qichebaojia.lib.model.entity.event.MainTabOnClickEvent;
import com.solvino.qichebaojia.lib.model.entity.event.PriceRangeChangeEvent;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.model.network.response.AllFuncRsp;
import com.solvino.qichebaojia.lib.model.network.response.HomeIconImageListRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.UpMarqueeTextView;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreSupport;
import com.solvino.qichebaojia.lib.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrDefaultHandler;
import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目导读页面
 */
public class HomePageFragment extends BaseFragment implements IFuncView, IHomePageFragmentView {
    private static final String TAG = HomePageFragment.class.getSimpleName();

    /**
     * Custom list header that owns the search bar, banner, horizontal item rows and ticker; most
     * presenter callbacks below write into it.
     */
    HomePageFragmentHeader header;
    ListView listView;
    LoadMoreView loadMoreView;
    /**
     * 顶部刷新
     */
    PtrFrameLayout refreshableView;
    /**
     * Feed adapter; its data list is cleared when a first-page response arrives and appended to on
     * later pages.
     */
    SequenceGuideHelper adapter;
    HomePagePresenter presenter;

    /**
     * 是否显示刷新tab
     */
    boolean isShowRefreshTab = false;

    /**
     * Hint texts from the presenter, advanced by one on every feed response or failure through
     * updateSearchHintText.
     */
    List<String> searchHintTexts;
    /**
     * Index of the hint shown last; -1 means none has been shown yet, so the first advance yields
     * 0.
     */
    int curresarchHintTextIdx = -1;
    int adBannerIndex;
    AdItem currentAdItem;

    View layoutActivityArea;
    RecyclerView rvActivityArea;

    /**
     * Loads the function list and answers through loadAllFuncSuccess, loadAllFuncError and
     * loadAllFuncNetError.
     */
    FuncPresenter funcPresenter;

    /**
     * Last function response; updateFuncEntrance dereferences it, so it has to be stored before
     * entrances are rebuilt.
     */
    AllFuncRsp allFuncRsp;

    /**
     * Optional icon URLs that replace function icons by position; index 9 is read for the trailing
     * "all" entry.
     */
    List<String> homeIconImageList;


    public static HomePageFragment newInstance(){
        return new HomePageFragment();
    }

    /**
     * Ticker items, kept so a ticker tap at index i opens the matching item's action URL and so
     * start and stop scrolling can skip an empty ticker.
     */
    List<MediaExpressItem> expressItemList;

    public HomePageFragment(){
        setTitle("精选");
    }

    /**
     * Fired when the list reaches its load-more footer; asks for the next feed page without
     * resetting the cursor. Both price bounds are multiplied by 10000, so a range of 10 to 20 is
     * sent as 100000 and 200000, and the long literal keeps the product in long arithmetic.
     */
    LoadMoreView.LoadMoreListener loadMoreListener = new LoadMoreView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            PriceRange currentPriceRange = PriceRange.getCurrentPriceRange();
            presenter.getNews(
                    currentPriceRange.getMin() * 10000L,
                    currentPriceRange.getMax() * 10000L);
        }
    };

    /**
     * 滑动监听
     */
    final AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // Runs on every scroll callback, but the flag lets the refresh-icon event go out only
            // once until a pull-to-refresh clears it. The check needs a visible fragment and a
            // nonzero offset from getScrollY.
            if(needShowRefreshTab() && !isShowRefreshTab){
                ChangeMainTabEvent changeMainTabEvent = new ChangeMainTabEvent();
                changeMainTabEvent.setPosition(0);
                changeMainTabEvent.setResId(R.drawable.mcbd__tab_maiche_shuaxin);
                EventUtils.send(CallalinConfig.getContext(), changeMainTabEvent);
                isShowRefreshTab = true;
            }
        }
    };

    @Override
    protected View initViews(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.mcbd__homepage_fragment, viewGroup, false);
        refreshableView = (PtrFrameLayout) view.findViewById(R.id.layout_homepage_refresh_view);
        // Pull-to-refresh restores the home icon on tab 0 and clears the flag, so scrolling can
        // switch to the refresh icon again, then reloads everything through initData.
        refreshableView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ChangeMainTabEvent changeMainTabEvent = new ChangeMainTabEvent();
                changeMainTabEvent.setPosition(0);
                changeMainTabEvent.setResId(R.drawable.mcbd__main_tab_home);
                EventUtils.send(CallalinConfig.getContext(), changeMainTabEvent);
                isShowRefreshTab = false;
                initData();
            }
        });
        listView = (ListView) view.findViewById(R.id.lv_homepage_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    if (adapter != null) {
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_ZX);
                        // List positions count the header views (a spacer, the main header and the
                        // activity area), so the header count is subtracted to get the feed index;
                        // position 5 with 3 headers opens item 2. Any exception, such as an index
                        // outside the data, is caught and logged instead of ending the tap with a
                        // crash.
                        onSingleNewsClicked(adapter.getData().get(position - listView.getHeaderViewsCount()), view);
                    }
                } catch (Exception e) {
                    Logger.debug("Exception", e);
                }
            }
        });

        header = new HomePageFragmentHeader(getContext());
        // The fragment is passed as stat provider so header clicks are recorded under this page's
        // stat name.
        header.setStatProvider(this);

        header.getLayoutHelpSelectCarMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOnClickTooFast drops rapid repeated taps so a double tap opens the page only
                // once.
                if (!OnClickUtils.isOnClickTooFast()) {
                    UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击更多帮选车");
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_ZBXXL);
                    LoginGuideDialog.openUrl("http://saturn.nav.app.example/tag/detail?tagId=244");
                }
            }
        });
        header.getSearchBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OnClickUtils.isOnClickTooFast()) {
                    // Setting this flag stops the intro flip below from playing on later view
                    // creations once search has been used.
                    PreferenceUtils.putBoolean("homepage_search_animation_played", true);
                    UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击搜索");
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_SS);
                    LoginGuideDialog.openUrl("http://toutiao.nav.app.example/search-result");
                }
            }
        });

        // Until the search bar has been tapped, each view creation plays a flip: after 800 ms, two
        // 400 ms rotations around the X axis, 0 to 180 then 180 to 360 degrees, with a 50 ms gap.
        // The end listener sets the rotation back to 0, which looks the same as 360.
        if (!PreferenceUtils.getBoolean("homepage_search_animation_played", false)) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(header.getSearchBar(), View.ROTATION_X, 0, 180).setDuration(400);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(header.getSearchBar(), View.ROTATION_X, 180, 360).setDuration(400);
            animator2.setStartDelay(50);
            animatorSet.setStartDelay(800);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    header.getSearchBar().setRotationX(0);
                }
            });
            animatorSet.playSequentially(animator1, animator2);
            animatorSet.start();
        }

        //三辆车
        header.getHevRecommendCar().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<SerialEntity>() {
            @Override
            public void onItemClick(View view, List<SerialEntity> dataList, SerialEntity item, int position) {
                // Tapping a recommended car records the series id and opens its detail page from
                // the current activity.
                OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_SLC);
                UserBehaviorStatisticsUtils.onEventClickSeries(HomePageFragment.this, "三辆车", item.getId());
                SerialDetailActivity.launch(CallalinConfig.getCurrentActivity(), item, 0);
            }
        });

        //热门品牌
        header.getHevRecommendBrand().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<BrandEntity>() {
            @Override
            public void onItemClick(View view, List<BrandEntity> dataList, BrandEntity item, int position) {
                // Positions 0 to 3 open the serial list of that brand; any higher position is
                // logged as the "more" action and switches to the car-selection tab.
                if (position <= 3) {
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), EntrancePage.First.JXY_JXPP);
                    UserBehaviorStatisticsUtils.onEventClickBrand(HomePageFragment.this, "热门品牌", item.getId());
                    SerialListActivity.launch(getContext(), item, 0, null);
                } else {
                    UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "热门品牌点击更多");
                    EventUtils.send(getActivity(), new ChangeToSelectCarTabEvent());
                }
            }
        });

        //表头底部点击更多功能
        header.getHevEntrance().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<EntranceInfo>() {
            @Override
            public void onItemClick(View view, List<EntranceInfo> dataList, EntranceInfo item, int position) {
                // Entrance items come from updateFuncEntrance. A first-level entry point is pushed
                // on the page tracker; a second-level entry point is only appended to the URL as
                // an entrancePage2 parameter.
                if (item != null) {
                    String title = item.getTitle();
                    String url = item.getValue();
                    if (StringUtils.isNotEmpty(item.getEntrancePage1Point())) {
                        EntrancePage page = EntrancePage.from(
                                EntrancePage.EntrancePageType.FIRST,
                                HomePageFragment.this,
                                null,
                                null,
                                item.getEntrancePage1Point(),
                                title);
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this.hashCode(), page);
                    }
                    if (StringUtils.isNotEmpty(item.getEntrancePage2Point())) {
                        EntrancePage page = EntrancePage.from(
                                EntrancePage.EntrancePageType.SECOND,
                                HomePageFragment.this,
                                null,
                                null,
                                item.getEntrancePage2Point(),
                                title);
                        if(url != null){
                            // Joins with "&" when the URL already has a query and "?" otherwise:
                            // "/p?x=1" becomes "/p?x=1&entrancePage2=" plus the page id, and "/p"
                            // becomes "/p?entrancePage2=" plus the id.
                            url += (url.contains("?") ? "&" : "?") + "entrancePage2=";
                            url += page.getId();
                        }
                    }
                    UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击" + item.getTitle());
                    // Id "0" is the trailing entry added by updateFuncEntrance and opens the full
                    // function list; function entries carry type "0" and open their URL; any other
                    // type is only logged.
                    if ("0".equals(item.getId())) {
                        startActivity(new Intent(getActivity(), AllFuncActivity.class));
                    } else if ("0".equals(item.getType())) {
                        LoginGuideDialog.openUrl(url);
                    } else {
                        Logger.info("跳转广告", item.getTitle());
                    }
                    //隐藏小红点
                    View redPointView = view.findViewById(R.id.v_hev_item_red_point);
                    if (redPointView != null) {
                        if (redPointView.getVisibility() == View.VISIBLE) {
                            redPointView.setVisibility(View.INVISIBLE);
                            if (item.isShowRed()) {
                                RedPointManager.getInstance().hide("home_entrance_red_" + item.getId());
                            }
                        }
                    }
                }
            }
        });
        //init list
        {
            // The footer, feed adapter and both presenters are created here, so initData and every
            // callback below rely on initViews having run first.
            loadMoreView = new LoadMoreView(getContext());
            loadMoreView.setLoadMoreListener(loadMoreListener);

            adapter = new SequenceGuideHelper(new ArrayList<ArticleListEntity>(), -1);

            presenter = new HomePagePresenter(this);
            presenter.setCurrentPrice(PriceRange.getCurrentPriceRange());

            funcPresenter = new FuncPresenter();
            funcPresenter.setView(this);

            // The 1-pixel-padded spacer becomes the first header and the main header the second;
            // getScrollY reads child index 1 of the list.
            View topView = new View(getContext());
            topView.setPadding(0, 1, 0, 0);
            listView.addHeaderView(topView);
            listView.addHeaderView(header);
            // enableLoadMore attaches the footer and scroll listener, then the footer is removed
            // at once; it returns only when hasMorePage(true) calls enableLoadMore again.
            LoadMoreSupport.enableLoadMore(listView, loadMoreView, onScrollListener);
            listView.setAdapter(adapter);
            listView.removeFooterView(loadMoreView);
        }

        //活动专区
        {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.mcbd__homepage_activity_area_header, listView, false);
            layoutActivityArea = headerView.findViewById(R.id.layout_homepage_activity_area);
            rvActivityArea = (RecyclerView) headerView.findViewById(R.id.rv_homepage_activity_area);
            rvActivityArea.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Added with isSelectable false, so taps on the activity strip are not passed to the
            // list's item click handler.
            listView.addHeaderView(headerView, null, false);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this page pops the tracker entry pushed by the click handlers, then
        // resumes the ticker that onPause stops.
        OrderEntrancePage1Tracker.getInstance().popPageFromStack1(HomePageFragment.this.hashCode());
        startScrollMckb();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScrollMckb();
    }

    @Override
    protected void initData() {
        // Order matters: resetCursor runs before getNews so the feed restarts at the first page,
        // whose response clears the old rows in updateNews. The ticker is stopped before its data
        // is fetched again, and updateMckb restarts it.
        getAD();

        PriceRange currentPriceRange = PriceRange.getCurrentPriceRange();
        presenter.setCurrentPrice(currentPriceRange);
        funcPresenter.loadAllFunc();
        presenter.getAggregationNews(currentPriceRange);
        presenter.resetCursor();
        presenter.getNews(currentPriceRange.getMin() * 10000L, currentPriceRange.getMax() * 10000L);
        presenter.getHotBrandList();
        presenter.getHotSerialListByPriceKey(currentPriceRange.toKey());
        presenter.getSearchHintTexts();
        stopScrollMckb();
        presenter.getMediaExpress();
        presenter.getRecognitionCarFunc();
        presenter.getHotSearchWords();
        presenter.getActivityArea();
        presenter.getFinancialPlanList(currentPriceRange.getMin() * 10000L, currentPriceRange.getMax() * 10000L);
        presenter.getAudioList();
    }

    /**
     * 获取广告
     */
    private void getAD() {
        // Loads the ad for option 193 into the banner; the banner becomes visible only when
        // loading succeeds, and an error leaves it as it was.
        AdOptions options = new AdOptions.Builder(193).build();
        AdManager.getInstance().loadAd(header.getBanner(), options, new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                header.getBanner().setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }

            @Override
            public void onLeaveApp() {

            }
        });
    }

    @Override
    public String getStatName() {
        return "精选页";
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> eventList) {
        // Adds the three event types handled in handleEvent to those the base class registers.
        super.onPrepareEvents(eventList);
        eventList.add(PriceRangeChangeEvent.class);
        eventList.add(MainTabOnClickEvent.class);
        eventList.add(MainFuncChangedEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        // A new price range resets the hot serial index before asking for hot serials and resets
        // the feed cursor before fetching page one, and uses the server variant of the aggregation
        // news call. Search hints, the ticker, audio and financial plans are not reloaded here.
        if (event instanceof PriceRangeChangeEvent) {
            PriceRange priceRange = ((PriceRangeChangeEvent) event).priceRange;
            if (priceRange != null) {
                presenter.setCurrentPrice(priceRange);
                String priceKey = priceRange.toKey();
                presenter.resetHotSerialIndex();
                presenter.getHotBrandList();//热门品牌
                presenter.getHotSerialListByPriceKey(priceKey);//热门车系
                presenter.getAggregationNewsFromServer(priceRange);
                presenter.resetCursor();
                presenter.getNews(priceRange.getMin() * 10000L, priceRange.getMax() * 10000L);
                presenter.getHotSearchWords();//获取热门搜索词汇
                presenter.getActivityArea();
            }
        } else if (event instanceof MainTabOnClickEvent){
            MainTabOnClickEvent clickEvent = ((MainTabOnClickEvent) event);
            final int position = clickEvent.getPosition();
            // Only clicks on tab 0 are handled. A refresh request while visible jumps to the top,
            // and autoRefresh fires onRefreshBegin and thus initData. Otherwise the tab icon is
            // sent again: the refresh icon when the flag is set and the page is visible or the
            // click came from a pager change, the home icon in every other case.
            if(position == 0){
                if(((MainTabOnClickEvent) event).isNeedRefresh() && listView != null && isFragmentVisible()){
                    listView.setSelection(0);
                    refreshableView.autoRefresh();
                }else{
                    ChangeMainTabEvent changeMainTabEvent = new ChangeMainTabEvent();
                    changeMainTabEvent.setPosition(0);
                    if((isShowRefreshTab && isFragmentVisible())
                        || (isShowRefreshTab && clickEvent.isViewPagerChange())){
                        changeMainTabEvent.setResId(R.drawable.mcbd__tab_maiche_shuaxin);
                    }else{
                        changeMainTabEvent.setResId(R.drawable.mcbd__main_tab_home);
                    }
                    EventUtils.send(CallalinConfig.getContext(), changeMainTabEvent);
                }
            }
        } else if(event instanceof MainFuncChangedEvent){
            updateFuncEntrance();
        }
    }

    /**
     * True when the list is visible and getScrollY reports any nonzero offset; onScroll uses it to
     * switch the tab to the refresh icon.
     */
    public boolean needShowRefreshTab(){
        return listView != null && adapter != null
                && isFragmentVisible()
                && Math.abs(getScrollY()) > 0;
    }

    /**
     * Estimates the scroll offset from child 1 as firstVisiblePosition times that child's height
     * minus its top; with first position 2, top -30 and height 100 the result is 230. Returns 0
     * when there is no child at index 1.
     */
    private float getScrollY(){
        View c = listView.getChildAt(1);
        float mTop = 0.0F;
        if (c == null){
            return mTop;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        mTop = -top + firstVisiblePosition * c.getHeight() ;
        return mTop;
    }

    /**
     * Opens the article, then posts a full redraw of the feed on the clicked view 2000 ms later;
     * the runnable skips the redraw if the adapter is null by then.
     */
    protected void onSingleNewsClicked(ArticleListEntity item, final View view) {
        ArticleUtils.open(view.getContext(), item);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }, 2000);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateNewsFailed() {
        // A failed feed load still ends the refresh animation and advances the search hint, then
        // puts the footer into its no-network state.
        refreshableView.refreshComplete();
        updateSearchHintText();
        loadMoreView.setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void updateBrandList(List<BrandEntity> brandList) {
        if (brandList != null && header.getHevRecommendBrand() != null) {
            header.getHevRecommendBrand().setData(brandList);
        }
    }

    @Override
    public void updateNews(List<ArticleListEntity> newsList, long cursor) {
        // Each feed response ends the pull-to-refresh animation and advances the search hint. A
        // cursor of 2 or less counts as a first page and replaces the rows; a larger cursor such
        // as 3 appends below them. A null list leaves the feed unchanged.
        refreshableView.refreshComplete();
        updateSearchHintText();
        if (newsList != null) {
            if (cursor <= 2) {
                adapter.getData().clear();
            }
            adapter.appendData(newsList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateHeadlineInfo() {

    }

    @Override
    public void updateRecommendCars(List<SerialEntity> recommendCars) {
        // A null result sends a new request for the current price key rather than clearing the
        // row.
        if (recommendCars != null) {
            header.getHevRecommendCar().setData(recommendCars);
        } else {
            presenter.getHotSerialListByPriceKey(PriceRange.getCurrentPriceRange().toKey());
        }
    }

    @Override
    public void onGetBanner(List<Object> headlines) {

    }

    @Override
    public void onGetAggregationNewsNetError(String message) {
        // Error callbacks also end the pull-to-refresh animation, so the spinner stops whichever
        // aggregation result arrives.
        refreshableView.refreshComplete();
    }

    @Override
    public void onGetAggregationNewsError(int errorCode, String message) {
        refreshableView.refreshComplete();
    }

    @Override
    public void updateAggregationNews(NewsEntity superDrive, TopicEntity helpSelect, TopicEntity pickupCar) {
        refreshableView.refreshComplete();
        header.updateSuperDrive(superDrive);
        header.updateHelpSelectCar(helpSelect);
        header.updatePickupCar(pickupCar);
    }

    @Override
    public void updateSearchHintText(List<String> hintTexts) {
        // Stores the new hints and shows the next one at once; the index is not reset, so with the
        // index at 1 a three-item list next shows item 2.
        searchHintTexts = hintTexts;
        updateSearchHintText();
    }

    @Override
    public void updateMckb(final List<MediaExpressItem> expressItemList) {
        // Scrolling stops before the list is replaced. An empty or null list hides the ticker;
        // otherwise the titles go to the marquee in list order, so a tap at index i maps to item
        // i, and scrolling restarts.
        stopScrollMckb();
        this.expressItemList = expressItemList;

        if (CollectionUtils.isEmpty(expressItemList)) {
            header.getMckbLayout().setVisibility(View.GONE);
        } else {
            header.getMckbLayout().setVisibility(View.VISIBLE);
            List<String> mckbListStrings = new ArrayList<>();
            for (MediaExpressItem item : expressItemList) {
                mckbListStrings.add(item.title);
            }
            header.getUmtvMckb().setTextList(mckbListStrings);
            header.getUmtvMckb().setOnItemClickListener(new UpMarqueeTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(HomePageFragment.this, EntrancePage.First.JXY_ZBXXL);
                    UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击买车快报");
                    LoginGuideDialog.openUrl(expressItemList.get(index).actionUrl);
                }
            });
            startScrollMckb();
        }
    }

    @Override
    public void hideRecognitionCarFunc() {
        if (header != null && header.getSearchBar() != null) {
            // Hiding the camera icon also drops its click listener; showRecognitionCarFunc sets a
            // new one each time.
            header.getSearchBar().getIvCamera().setVisibility(View.GONE);
            header.getSearchBar().getIvCamera().setOnClickListener(null);
        }
    }

    @Override
    public void showRecognitionCarFunc() {
        if (header != null && header.getSearchBar() != null) {
            header.getSearchBar().getIvCamera().setVisibility(View.VISIBLE);
            header.getSearchBar().getIvCamera().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(HomePageFragment.this, "点击搜索框拍照识车");
                    LoginGuideDialog.openUrl("http://car.nav.app.example/recognition-car-by-image");
                }
            });
        }
    }

    @Override
    public void onGetHotSearchWords(List<HotSearchWord> list) {
        if (header != null) {
            header.updateHotSearchWords(list);
        }
    }

    @Override
    public void onGetActivityArea(List<AdItemHandler> list) {
        Logger.debug(TAG, "获取到精选页活动专区活动数: " + McbdUtils.size(list));
        // An empty or null list clears the adapter and hides the strip; otherwise a new adapter is
        // built on every response.
        if (CollectionUtils.isEmpty(list)) {
            rvActivityArea.setAdapter(null);
            layoutActivityArea.setVisibility(View.GONE);
        } else {
            layoutActivityArea.setVisibility(View.VISIBLE);
            rvActivityArea.setAdapter(new ActivityAreaAdapter(this, list));
        }
    }

    @Override
    public void onGetFinancialPlanList(List<HomepageFinancialPlanItem> list) {
        if (header != null) {
            header.updateFinancialPlan(list);
        }
    }

    @Override
    public void onGetAudioList(List<Audio> list) {
        if (header != null) {
            header.updateAudioList(list);
        }
    }

    private void stopScrollMckb() {
        // Both start and stop do nothing unless the header, its marquee and a non-empty ticker
        // list exist, so lifecycle calls before any ticker data are no-ops.
        if (header != null
                && header.getUmtvMckb() != null
                && CollectionUtils.isNotEmpty(expressItemList)) {
            header.getUmtvMckb().stopScroll();
        }
    }

    private void startScrollMckb() {
        if (header != null
                && header.getUmtvMckb() != null
                && CollectionUtils.isNotEmpty(expressItemList)) {
            header.getUmtvMckb().startScroll();
        }
    }

    private void updateSearchHintText() {
        // Shows the next hint text, or a fixed default when no hints have arrived.
        int nextIdx = getNextSearchHintTextIdx();
        if (nextIdx != -1) {
            header.getSearchBar().getTvHint().setText(searchHintTexts.get(nextIdx));
        } else {
            header.getSearchBar().getTvHint().setText("搜索 品牌、车系、车型");
        }
    }

    private int getNextSearchHintTextIdx() {
        // Advances the shared index cyclically, so three hints give 0, 1, 2, 0; returns -1 without
        // touching the index when the list is null or empty.
        if (CollectionUtils.isEmpty(searchHintTexts)) {
            return -1;
        }
        if (curresarchHintTextIdx == searchHintTexts.size() - 1) {
            curresarchHintTextIdx = 0;
        } else {
            curresarchHintTextIdx++;
        }
        return curresarchHintTextIdx;
    }

    private void updateBannerHeadline() {
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // True attaches the footer removed in initViews again before marking it; false only marks
        // that no more pages exist.
        if (loadMoreView != null) {
            if (hasMorePage) {
                LoadMoreSupport.enableLoadMore(listView, loadMoreView, onScrollListener);
            }
            loadMoreView.setHasMore(hasMorePage);
        }
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        // The page reports as a view-pager page and is always included in statistics.
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public void loadAllFuncSuccess(AllFuncRsp allFuncRsp, HomeIconImageListRsp homeIconImageListRsp) {
        // A null function response is ignored entirely; the icon list is replaced only when its
        // response is present, otherwise the previous list stays.
        if (allFuncRsp != null) {
            this.allFuncRsp = allFuncRsp;
            if (homeIconImageListRsp != null) {
                homeIconImageList = homeIconImageListRsp.homeIconImageList;
            }
            updateFuncEntrance();
        }
    }

    @Override
    public void loadAllFuncError() {

    }

    @Override
    public void loadAllFuncNetError() {

    }

    private void updateFuncEntrance(){
        EntranceInfo info;
        // Builds one entrance per main function that FuncManager picks from allFuncRsp, copying
        // id, title, URL, red-dot flag and entry points and setting type "0" so a tap opens the
        // URL. The icon at position i comes from homeIconImageList when it has more than i items,
        // otherwise from the function itself.
        if(header.getHevEntrance() != null){
            List<EntranceInfo> entranceInfoList = new ArrayList<>();
            List<FuncItem> mainFuncs = FuncManager.getInstance().getMainFuncForHome(allFuncRsp);//获取首页展示的主要功能
            for (int i = 0; i < mainFuncs.size(); i++){
                FuncItem func = mainFuncs.get(i);
                info = new EntranceInfo();
                info.setId(String.valueOf(func.getId()));
                info.setType("0");
                info.setTitle(func.getName());
                if(CollectionUtils.isNotEmpty(homeIconImageList) && homeIconImageList.size() > i){
                    info.setIconUrl(homeIconImageList.get(i));
                } else {
                    info.setIconUrl(func.getIconUrl());
                }
                info.setValue(func.getActionUrl());
                info.setShowRed(func.isShowRed());
                info.setLocalIconUrl(func.getLocalIconUrl());
                info.setEntrancePage1Point(func.getEntrancePage1Point());
                info.setEntrancePage2Point(func.getEntrancePage2Point());
                entranceInfoList.add(info);
            }
            // 最后一个入口为“全部”
            info = new EntranceInfo();
            // The trailing entry has id "0", which the click handler maps to the full function
            // list. Its title, icon and red dot come from the response's entire icon when present;
            // index 9 of the override list becomes its icon when that list has at least ten items.
            info.setId("0");
            FuncItem entireIcon = allFuncRsp.getEntireIcon();
            info.setTitle((entireIcon == null || StringUtils.isEmpty(entireIcon.getName())) ? "全部" : entireIcon.getName());
            if(CollectionUtils.isNotEmpty(homeIconImageList) && homeIconImageList.size() > 9){
                info.setIconUrl(homeIconImageList.get(9));
            }else{
                String iconUrl = null;
                if (entireIcon != null && !StringUtils.isEmpty(entireIcon.getIconUrl())) {
                    iconUrl = entireIcon.getIconUrl();
                }
                info.setIconUrl(iconUrl);
            }

            // Without an entire icon, the bundled asset name is used as the local icon and the red
            // dot stays off.
            info.setLocalIconUrl(entireIcon == null ? "mcbd__func_icon_all.png" : entireIcon.getLocalIconUrl());
            info.setShowRed(entireIcon != null && entireIcon.isShowRed());
            entranceInfoList.add(info);
            header.getHevEntrance().setData(entranceInfoList);
        }
    }

    @Override
    public String getPageId() {
        return "10010";
    }
}
