/*
 * Drives the home page view: each public method starts one network request, ad load or background
 * fetch and, when it completes, pushes the result to the view through getView(). Several sections
 * cache their last result in fields and, on repeat calls, rotate through the cached list instead
 * of requesting again. Serials rotate three at a time, hot brands four at a time plus a trailing
 * entry, and audio three at a time. The aggregation news response is kept and consumed one item
 * per list per call. Banner data merges two independent sources and is delivered only once both
 * have reported.
 */
package com.solvino.qichebaojia.lib.app.homepage.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.solvino.qichebaojia.lib.app.base.BasePagingPresenter;
import com.solvino.qichebaojia.lib.app.homepage.view.IHomePageFragmentView;
import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.BannerEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.HomepageFinancialPlanItem;
import com.solvino.qichebaojia.lib.model.entity.NewsEntity;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.TopicEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.AggregationNewsRequester;
import com.solvino.qichebaojia.lib.model.network.request.AudioListRequester;
import com.solvino.qichebaojia.lib.model.network.request.BannerRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetDescriptionConfRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetHotBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomeRecognitionCarFuncRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomepageFinancialPlanListRequester;
import com.solvino.qichebaojia.lib.model.network.request.HomepageHotSerialRequester;
import com.solvino.qichebaojia.lib.model.network.request.HotSearchWordsRequester;
import com.solvino.qichebaojia.lib.model.network.request.MediaGetExpressRequester;
import com.solvino.qichebaojia.lib.model.network.response.AggregationNewsRsp;
import com.solvino.qichebaojia.lib.model.network.response.DescriptionConfRsp;
import com.solvino.qichebaojia.lib.model.network.response.GenericPagingRsp;
import com.solvino.qichebaojia.lib.model.network.response.HomeRecognitionCarFuncRsp;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;
import com.solvino.qichebaojia.lib.model.network.response.MediaGetExpressRsp;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import news.NewsFetcher;

import java.util.ArrayList;
import java.util.List;

public class HomePagePresenter extends BasePagingPresenter<IHomePageFragmentView> {

    private static final String TAG = "HomePagePresenter";

    /** 当前价格区间 */
    private PriceRange currentPrice = null;
    /** 热门品牌 */
    private List<BrandEntity> hotBrands = new ArrayList<>();
    /** 当前品牌索引 */
    private int hotBrandIndex = 0;
    /** 推荐车型 */
    private String recommendSerialsPriceKey;
    /**
     * Cached serials for recommendSerialsPriceKey. They are replaced with an empty list before
     * each new request, so a repeat call for the same key while a request is pending starts
     * another request.
     */
    private List<SerialEntity> recommendSerials = new ArrayList<>();
    /**
     * Start position of the next three-item window in recommendSerials; select3Serial advances it
     * and wraps it to 0 at the end of the list.
     */
    private int currentHotSerialIndex = 0;
    /** 报价用户在看 */
    private List<Long> userSerials = null;
    /**
     * Last aggregation news response. Each set shown removes one item from each of its lists, and
     * every successful server load replaces it.
     */
    private AggregationNewsRsp tmpNews;

    /** banner 数据源 */
    private List<Object> bannerList = new ArrayList<>();
    /** 临时 banner 数据源 */
    private List<Object> tmpBannerList = new ArrayList<>();
    /** 尚未返回的 banner 请求数 */
    private int bannerResult = 2;

    /** 音频列表 */
    private List<Audio> audioList = new ArrayList<>();
    /**
     * Next position in audioList for select3Audio, kept across calls so each call continues where
     * the last one stopped.
     */
    private int currentAudioIndex = 0;

    /**
     * Binds the view first, then sets paging to cursor 1 and page size 20 with hasMore false.
     */
    public HomePagePresenter(IHomePageFragmentView view) {
        setView(view);
        resetCursor();
    }

    public void setCurrentPrice(PriceRange currentPrice) {
        // A change of price range, or the first call when no range is stored, drops the cached
        // brands and rewinds the rotation. The next getHotBrandList call then requests brands for
        // the new range.
        if (this.currentPrice == null || !this.currentPrice.equals(currentPrice)) {
            hotBrandIndex = 0;
            hotBrands = null;
        }
        this.currentPrice = currentPrice;
    }

    /** 重置翻页信息 */
    public void resetCursor() {
        hasMore = false;
        pageCount = 20;
        cursor = 1;
    }

    /** 重置热门车型索引 */
    public void resetHotSerialIndex() {
        currentHotSerialIndex = 0;
    }

    public void getHotSerialListByPriceKey(String priceKey) {
        // Serves from the cache only when the key matches and the cached list is non-empty.
        // Otherwise it records the key first, so the callback can recognise and drop a response
        // for an older key.
        if (TextUtils.equals(priceKey, recommendSerialsPriceKey) && !CollectionUtils.isEmpty(recommendSerials)) {
            getView().updateRecommendCars(select3Serial());
        } else {
            recommendSerialsPriceKey = priceKey;
            recommendSerials = new ArrayList<>();
            getHotSerialList(priceKey);
        }
    }

    private void getHotSerialList(final String key) {
        new HomepageHotSerialRequester(key, true).request(new McbdRequestCallback<List<SerialEntity>>() {
            // Errors leave recommendSerials as the empty list set before the request and do not
            // update the view. The next call with the same key therefore requests again.
            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onApiSuccess(List<SerialEntity> localRecommendSerials) {
                // A response for a key other than the latest requested one is discarded. For
                // example, request A then B: if A answers after B started,
                // recommendSerialsPriceKey is B and A's list is ignored.
                if (recommendSerialsPriceKey != null) {
                    if (!TextUtils.equals(recommendSerialsPriceKey, key)) {
                        return;
                    }
                }
                recommendSerials = localRecommendSerials;
                getView().updateRecommendCars(select3Serial());
            }
        });
    }

    /** 获取热门品牌 */
    public void getHotBrandList() {
        // Price bounds are multiplied by 10000 for the request, so a range with min 5 and max 10
        // sends 50000 and 100000. Without a current range both are 0. They are used only when the
        // brand cache is empty.
        long minPrice = currentPrice != null ? currentPrice.getMin() * 10000L : 0L;
        long maxPrice = currentPrice != null ? currentPrice.getMax() * 10000L : 0L;
        if (CollectionUtils.isEmpty(hotBrands)) {
            getHotBrandList(minPrice, maxPrice);
        } else {
            getView().updateBrandList(select4Brand());
        }
    }

    private void getHotBrandList(long minPrice, long maxPrice) {
        new GetHotBrandListRequester(minPrice, maxPrice).request(new McbdRequestCallback<List<BrandEntity>>() {
            @Override
            public void onNetError(String errorMsg) {
                // null tells the view that no brands are available; the same happens on a failed
                // load.
                getView().updateBrandList(null);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().updateBrandList(null);
            }

            @Override
            public void onApiSuccess(List<BrandEntity> localHotBrands) {
                // Each successful load restarts the rotation at the first brand.
                hotBrands = localHotBrands;
                hotBrandIndex = 0;
                getView().updateBrandList(select4Brand());
            }
        });
    }

    /** 获取新闻列表 */
    public void getNews(final float minPrice, final float maxPrice) {
        // NewsFetcher.fetch returns its result directly, so it runs through CallalinConfig.execute.
        // View calls are posted back with MainThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    float max = maxPrice;
                    // A zero maxPrice is replaced with 100000000 before the fetch, which uses the
                    // current cursor as the page number and pageCount as the page size.
                    if (max == 0) {
                        max = 100000000;
                    }
                    final List newsList = new NewsFetcher().fetch(minPrice, max, "869,877,888", (int) cursor, (int) pageCount);
                    if (newsList != null) {
                        // hasMore is compared against a literal 20, the same value resetCursor
                        // gives pageCount. A page of 20 items sets hasMore true and moves cursor
                        // from 1 to 2, while a page of 15 items ends paging.
                        hasMore = newsList.size() >= 20;
                        cursor++;
                    } else {
                        hasMore = false;
                    }
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // cursor is read after the increment, so after the first successful
                            // page the view receives 2. After a null result it receives the
                            // unchanged cursor.
                            getView().updateNews(newsList, cursor);
                            getView().hasMorePage(hasMore);
                        }
                    });
                } catch (InternalException | HttpException | ApiException e) {
                    // On failure the view is told the load failed, and cursor and hasMore keep
                    // their values.
                    e.printStackTrace();
                    MainThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            getView().updateNewsFailed();
                        }
                    });
                }
            }
        });
    }

    public void getBanner(Fragment fragment) {
        // Two sources feed the banner: the banner request and the ad load. The counter starts at
        // 2, and tmpBannerList is cleared here so a refresh does not keep items from the previous
        // round.
        bannerResult = 2;
        tmpBannerList.clear();
        new BannerRequester().request(new SimpleMcbdRequestCallback<List<BannerEntity>>() {
            @Override
            public void onApiFinished() {
                // The banner request counts down in onApiFinished, while its items are added in
                // onApiSuccess.
                --bannerResult;
                notifyBannerReady();
            }

            @Override
            public void onApiSuccess(List<BannerEntity> mBannerList) {
                if (mBannerList != null) {
                    tmpBannerList.addAll(mBannerList);
                }
            }
        });
        // Ad items are appended to whatever the banner request has already added, so the merged
        // order depends on which source answers first.
        AdManager.getInstance().loadAd(fragment, new AdOptions.Builder(192).build(), new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItems) {
                tmpBannerList.addAll(adItems);
                --bannerResult;
                notifyBannerReady();
            }

            @Override
            public void onReceiveError(Throwable error) {
                // An ad error still counts down, so one failing source does not hold back the
                // other source's items.
                --bannerResult;
                notifyBannerReady();
            }
        });
    }

    public void getAggregationNews(final PriceRange priceRange) {
        // With no cached response this loads from the server. Otherwise it takes the head of each
        // of the three cached lists and removes it, so the next call shows the next set.
        if (tmpNews == null) {
            getAggregationNewsFromServer(priceRange);
        } else {
            List<NewsEntity> instrumentNews = tmpNews.getTestDrive();
            NewsEntity firstInstrument = null;
            if (McbdUtils.size(instrumentNews) > 0) {
                firstInstrument = instrumentNews.remove(0);
            }
            List<TopicEntity> chooseCar = tmpNews.getChooseCar();
            TopicEntity firstChooseCarTopic = null;
            if (McbdUtils.size(chooseCar) > 0) {
                firstChooseCarTopic = chooseCar.remove(0);
            }
            List<TopicEntity> pickupCar = tmpNews.getPickupCar();
            TopicEntity firstPickupCarTopic = null;
            if (McbdUtils.size(pickupCar) > 0) {
                firstPickupCarTopic = pickupCar.remove(0);
            }
            // All three items are needed to show from the cache. If any list has run out, a fresh
            // server load replaces tmpNews, and the heads already removed in this call are dropped
            // with the old response.
            if (firstInstrument != null && firstChooseCarTopic != null && firstPickupCarTopic != null) {
                getView().updateAggregationNews(firstInstrument, firstChooseCarTopic, firstPickupCarTopic);
            } else {
                // 有新闻不够的情况
                getAggregationNewsFromServer(priceRange);
            }
        }
    }

    public void getAggregationNewsFromServer(final PriceRange priceRange) {
        // userSerials is loaded once and then reused. It stays null if that load fails or returns
        // null, so a later call tries again.
        if (userSerials != null) {
            realGetAggregationNewsFromServer(priceRange);
        } else {
            // This hot serial request only collects serial ids for the news request; its list is
            // never sent to the view.
            new HomepageHotSerialRequester(priceRange.toKey(), false).request(new McbdRequestCallback<List<SerialEntity>>() {
                @Override
                public void onNetError(String errorMsg) {
                    // Request failures still go on to load news, with userSerials left null.
                    realGetAggregationNewsFromServer(priceRange);
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMsg) {
                    realGetAggregationNewsFromServer(priceRange);
                }

                @Override
                public void onApiSuccess(List<SerialEntity> serialEntities) {
                    // Ids are copied in the order returned; a null list leaves userSerials null.
                    userSerials = null;
                    if (serialEntities != null) {
                        userSerials = new ArrayList<>(serialEntities.size());
                        for (SerialEntity serialEntity : serialEntities) {
                            userSerials.add(serialEntity.getId());
                        }
                    }
                    realGetAggregationNewsFromServer(priceRange);
                }
            });
        }
    }

    private void realGetAggregationNewsFromServer(PriceRange priceRange) {
        // Both price bounds are multiplied by 10000, so a min of 10 becomes 100000. priceRange is
        // dereferenced here and in getAggregationNewsFromServer, so it must not be null.
        new AggregationNewsRequester(priceRange.getMin() * 10000L, priceRange.getMax() * 10000L, userSerials).request(new McbdRequestCallback<AggregationNewsRsp>() {
            @Override
            public void onNetError(String errorMsg) {
                getView().onGetAggregationNewsNetError(errorMsg);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetAggregationNewsError(errorCode, errorMsg);
            }

            @Override
            public void onApiSuccess(AggregationNewsRsp aggregationNewsRsp) {
                tmpNews = aggregationNewsRsp;
                if (tmpNews == null) {
                    // A null response clears the cache and tells the view there is nothing to
                    // show, so the next getAggregationNews call goes to the server again.
                    getView().updateAggregationNews(null, null, null);
                } else {
                    List<NewsEntity> instrumentNews = tmpNews.getTestDrive();
                    NewsEntity firstInstrument = null;
                    if (McbdUtils.size(instrumentNews) > 0) {
                        firstInstrument = instrumentNews.remove(0);
                    }
                    List<TopicEntity> chooseCar = tmpNews.getChooseCar();
                    TopicEntity firstChooseCarTopic = null;
                    if (McbdUtils.size(chooseCar) > 0) {
                        firstChooseCarTopic = chooseCar.remove(0);
                    }
                    List<TopicEntity> pickupCar = tmpNews.getPickupCar();
                    TopicEntity firstPickupCarTopic = null;
                    if (McbdUtils.size(pickupCar) > 0) {
                        firstPickupCarTopic = pickupCar.remove(0);
                    }
                    // Unlike the cached path, this passes the heads even when some are null, so
                    // the view must handle missing items.
                    getView().updateAggregationNews(firstInstrument, firstChooseCarTopic, firstPickupCarTopic);
                }
            }
        });
    }

    public List<Object> getBannerList() {
        return bannerList;
    }

    private void notifyBannerReady() {
        // Runs after each source reports but acts only once both have. When the merged list is
        // empty, the previous bannerList is kept and sent again.
        if (bannerResult <= 0) {
            if (CollectionUtils.isNotEmpty(tmpBannerList)) {
                // 拷贝一份，避免下次刷新清空临时列表时连带清空已展示的数据
                bannerList = new ArrayList<>(tmpBannerList);
            }
            getView().onGetBanner(bannerList);
        }
    }

    /**
     * Takes three serials starting at currentHotSerialIndex and wraps to the start. With four
     * serials and index 3 it returns items 3, 0 and 1 and leaves the index at 2. A one-item list
     * yields that item three times, and an empty list yields an empty result.
     */
    private List<SerialEntity> select3Serial() {
        List<SerialEntity> selectedSerial = new ArrayList<>(3);
        if (CollectionUtils.isNotEmpty(recommendSerials)) {
            for (int i = 0; i < 3; i++) {
                if (recommendSerials.size() - 1 >= currentHotSerialIndex) {
                    selectedSerial.add(recommendSerials.get(currentHotSerialIndex));
                } else {
                    resetHotSerialIndex();
                    selectedSerial.add(recommendSerials.get(currentHotSerialIndex));
                }
                ++currentHotSerialIndex;
            }
        }
        return selectedSerial;
    }

    public void getSearchHintTexts() {
        new GetDescriptionConfRequester().request(new McbdRequestCallback<DescriptionConfRsp>() {
            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onApiSuccess(DescriptionConfRsp descriptionConfRsp) {
                // A null response or either error leaves the hint text as it is.
                if (descriptionConfRsp != null) {
                    getView().updateSearchHintText(descriptionConfRsp.searchDescList);
                }
            }
        });
    }

    public void getMediaExpress() {
        new MediaGetExpressRequester().request(new McbdRequestCallback<MediaGetExpressRsp>() {
            @Override
            public void onNetError(String errorMsg) {
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
            }

            @Override
            public void onApiSuccess(MediaGetExpressRsp mediaGetExpressRsp) {
                if (mediaGetExpressRsp != null) {
                    getView().updateMckb(mediaGetExpressRsp.itemList);
                }
            }
        });
    }

    public void getRecognitionCarFunc() {
        new HomeRecognitionCarFuncRequester().request(new McbdRequestCallback<HomeRecognitionCarFuncRsp>() {
            @Override
            public void onNetError(String errorMsg) {
                getView().hideRecognitionCarFunc();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().hideRecognitionCarFunc();
            }

            @Override
            public void onApiSuccess(HomeRecognitionCarFuncRsp homeRecognitionCarFuncRsp) {
                // The entry is shown only for a non-null response with visible set; every other
                // outcome, errors included, hides it.
                if (homeRecognitionCarFuncRsp != null && homeRecognitionCarFuncRsp.visible) {
                    getView().showRecognitionCarFunc();
                } else {
                    getView().hideRecognitionCarFunc();
                }
            }
        });
    }

    public void getHotSearchWords() {
        // The callback is a separate class that holds this presenter and uses it to reach the
        // view.
        new HotSearchWordsRequester().request(new HotSearchWordsCallback(this));
    }

    public void getActivityArea() {
        // Unlike getBanner, this ad load takes no fragment and uses AdDataListener; an error gives
        // the view null.
        AdManager.getInstance().loadAd(new AdOptions.Builder(261).build(), new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItems) {
                getView().onGetActivityArea(adItems);
            }

            @Override
            public void onReceiveError(Throwable error) {
                getView().onGetActivityArea(null);
            }
        });
    }

    public void getFinancialPlanList(long minPrice, long maxPrice) {
        new HomepageFinancialPlanListRequester(minPrice, maxPrice).request(new McbdRequestCallback<ItemListHolder<HomepageFinancialPlanItem>>() {
            @Override
            public void onNetError(String errorMsg) {
                getView().onGetFinancialPlanList(null);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                getView().onGetFinancialPlanList(null);
            }

            @Override
            public void onApiSuccess(ItemListHolder<HomepageFinancialPlanItem> itemListHolder) {
                // A null holder leaves the view untouched, whereas errors pass null to it.
                if (itemListHolder != null) {
                    getView().onGetFinancialPlanList(itemListHolder.itemList);
                }
            }
        });
    }

    public void getAudioList() {
        // The audio list is requested only while the cache is empty; later calls rotate through
        // the cached items. Errors are only logged, so the view keeps its previous audio.
        if (CollectionUtils.isEmpty(audioList)) {
            new AudioListRequester(0, 0, 0, 9).request(new McbdRequestCallback<GenericPagingRsp<Audio>>() {
                @Override
                public void onNetError(String errorMsg) {
                    LogUtils.d(TAG, "onNetError() called with: msg = [" + errorMsg + "]");
                }

                @Override
                public void onFailLoaded(int errorCode, String errorMsg) {
                    LogUtils.d(TAG, "onFailLoaded() called with: errorCode = [" + errorCode + "], msg = [" + errorMsg + "]");
                }

                @Override
                public void onApiSuccess(GenericPagingRsp<Audio> audioGenericPagingRsp) {
                    if (audioGenericPagingRsp != null) {
                        // The response items replace the cached list, but the rotation keeps its
                        // current index. select3Audio wraps that index if it is past the end.
                        audioList = audioGenericPagingRsp.getItemList();
                        List<Audio> audioList3 = select3Audio();
                        if (CollectionUtils.isNotEmpty(audioList3)) {
                            getView().onGetAudioList(audioList3);
                        }
                    }
                }
            });
        } else {
            List<Audio> audioList3 = select3Audio();
            if (CollectionUtils.isNotEmpty(audioList3)) {
                getView().onGetAudioList(audioList3);
            }
        }
    }

    /**
     * Returns three items from currentAudioIndex and wraps to 0. With five items and index 4 it
     * returns items 4, 0 and 1 and leaves the index at 2. Lists with fewer than three items repeat
     * entries.
     */
    private List<Audio> select3Audio() {
        List<Audio> selectedAudioList = new ArrayList<>(3);
        if (CollectionUtils.isNotEmpty(audioList)) {
            for (int i = 0; i < 3; i++) {
                if (currentAudioIndex >= audioList.size()) {
                    currentAudioIndex = 0;
                }
                selectedAudioList.add(audioList.get(currentAudioIndex));
                ++currentAudioIndex;
            }
        }
        return selectedAudioList;
    }

    /**
     * Returns four brands from hotBrandIndex, wrapping to 0, followed by a fifth entry with id
     * -999 and name 更多, hence the capacity of 5. With six brands and index 4 it picks 4, 5, 0 and
     * 1 and leaves the index at 2. With no cached brands, including after setCurrentPrice nulls
     * them, the result is empty and has no extra entry.
     */
    private List<BrandEntity> select4Brand() {
        List<BrandEntity> selectedBrand = new ArrayList<>(5);
        if (CollectionUtils.isNotEmpty(hotBrands)) {
            for (int i = 0; i < 4; i++) {
                if (hotBrandIndex >= hotBrands.size()) {
                    hotBrandIndex = 0;
                }
                selectedBrand.add(hotBrands.get(hotBrandIndex));
                ++hotBrandIndex;
            }
            BrandEntity moreBrand = new BrandEntity();
            moreBrand.setId(-999);
            moreBrand.setName("更多");
            selectedBrand.add(moreBrand);
        }
        return selectedBrand;
    }
}
