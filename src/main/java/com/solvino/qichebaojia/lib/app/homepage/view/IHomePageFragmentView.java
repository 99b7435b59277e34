/*
 * The calls the featured page's presenter makes back into the page. They cover the loading
 * indicator, each section's data as it arrives, the error cases for news and aggregation news, and
 * whether more pages exist.
 */
package com.solvino.qichebaojia.lib.app.homepage.view;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.model.entity.Audio;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.HomepageFinancialPlanItem;
import com.solvino.qichebaojia.lib.model.entity.HotSearchWord;
import com.solvino.qichebaojia.lib.model.entity.MediaExpressItem;
import com.solvino.qichebaojia.lib.model.entity.NewsEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.TopicEntity;

import java.util.List;

/** The featured page, as its presenter reports to it. */
public interface IHomePageFragmentView {
    void showLoading();

    void hideLoading();

    /**
     * Reports that the news update failed.
     */
    void updateNewsFailed();

    void updateBrandList(List<BrandEntity> brandList);

    void updateNews(List<ArticleListEntity> newsList, long cursor);

    void updateHeadlineInfo();

    void updateRecommendCars(List<SerialEntity> recommendCars);

    void onGetBanner(List<Object> headlines);

    void onGetAggregationNewsNetError(String message);

    void onGetAggregationNewsError(int errorCode, String message);

    /**
     * The three arguments match HomePageFragmentHeader's updateSuperDrive, updateHelpSelectCar and
     * updatePickupCar, each of which accepts null and hides its line.
     */
    void updateAggregationNews(NewsEntity superDrive, TopicEntity helpSelect, TopicEntity pickupCar);

    void updateSearchHintText(List<String> hintTexts);

    void updateMckb(List<MediaExpressItem> expressItemList);

    void hideRecognitionCarFunc();

    void showRecognitionCarFunc();

    void onGetHotSearchWords(List<HotSearchWord> list);

    /**
     * The handlers that ActivityAreaAdapter takes, one card for each.
     */
    void onGetActivityArea(List<AdItemHandler> list);

    void onGetFinancialPlanList(List<HomepageFinancialPlanItem> list);

    /**
     * Feeds the spoken-review block that HomePageFragmentHeader.updateAudioList builds.
     */
    void onGetAudioList(List<Audio> list);

    void hasMorePage(boolean hasMorePage);
}
