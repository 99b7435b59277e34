/*
 * Drives the home page's four-button panel, letting server config replace the third and fourth
 * buttons and an ad replace the second. The remote icon list is parsed once in the constructor and
 * then read by bindConfiguredButtons and by the third and fourth click handlers: entry 0 serves
 * the third button and entry 1 the fourth. Each bind clears the stored ad handler. When the page
 * is visible, the car style is small car and the subject is KEMU_4, it requests an ad whose first
 * item relabels the second button and takes over its click. Without an ad, the second button opens
 * the ranking and exam record screen.
 */
package com.quarador.jiakao.android.main.presenter;

import android.content.Intent;
import android.util.Log;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.activity.ActivityLauncher;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSONObject;
import com.quarador.jiakao.android.main.data.MyErrorRemoteConfigData;
import com.quarador.jiakao.android.main.model.FourButtonsModel;
import com.quarador.jiakao.android.main.view.MainPageFourButtonPanelView;
import com.quarador.jiakao.android.practice_refactor.manager.PracticeLauncher;
import com.quarador.jiakao.android.record_rank.RankAndExamRecordActivity;
import com.quarador.jiakao.android.utils.AdOptionsProvider;
import com.quarador.jiakao.android.utils.EventTracker;
import com.quarador.jiakao.android.utils.LoginNavigator;

import event.EventKeyBuilder;
import style.CarStyleManager;
import style.KemuStyleManager;
import stats.PracticeStatUtils;

import java.util.List;

/**
 * 描述:首页4个按钮
 */
public class MainFourButtonsPresenter extends FourButtonsBasePresenter {

    /**
     * Position id handed to createDefaultAdOptions in loadAd3.
     */
    private static final int AD_POSITION_ID = 266;
    // 远程配置icon
    private List<MyErrorRemoteConfigData> remoteIconConfigs;

    public MainFourButtonsPresenter(MainPageFourButtonPanelView v) {
        super(v);
        // The config is read only here, before any bind, so bindConfiguredButtons always sees the
        // parsed list; later config changes reach only a newly created presenter.
        loadIconConfig();
    }

    @Override
    public void bind(BaseModel model) {
        bindFourButtons((FourButtonsModel) model);
    }

    @Override
    protected void onFourthButtonClick() {
        // Needs at least two entries because entry 1 belongs to this button; a one-entry list or a
        // blank url opens the default page instead.
        if (CollectionUtils.isNotEmpty(remoteIconConfigs) &&
                remoteIconConfigs.size() > 1 &&
                StringUtils.isNotEmpty(remoteIconConfigs.get(1).getUrl())) {
            ActivityLauncher.openUrl(remoteIconConfigs.get(1).getUrl());
        } else {
            // 未配置时跳转默认地址
            ActivityLauncher.openUrl("http://web.app.example/c12067cc36c8d41e902ef842b04e1ad0");
        }
    }

    @Override
    public void bindFourButtons(FourButtonsModel model) {
        super.bindFourButtons(model);
        // Dropping the previous ad means that until onAdLoaded delivers a new item, a
        // second-button click takes the ranking path rather than firing a stale ad's click
        // statistic.
        adItemHandler = null;
        // Runs after the base binding, so a configured icon or title replaces what the base set.
        bindConfiguredButtons(model);
        // 页面可见、当前车型为小车、科四，则加载广告
        if (isVisibleToUser() && CarStyle.XIAO_CHE == CarStyleManager.getInstance().getCarStyle() &&
                KemuStyle.KEMU_4 == model.getKemuStyle()) {
            // The ad is requested again on every bind that meets all three conditions.
            loadAd3();
        }
    }

    /**
     * 服务端配置替换第三、第四个按钮
     */
    private void bindConfiguredButtons(FourButtonsModel model) {
        // Both buttons are replaced together only with two or more entries; with exactly one entry
        // neither is touched, although the third-button click still uses entry 0's url.
        if (CollectionUtils.isNotEmpty(remoteIconConfigs) && remoteIconConfigs.size() > 1) {
            ((MainPageFourButtonPanelView) view).getThirdImage().loadImage(remoteIconConfigs.get(0).getIcon(), model.getThirdDrawableTopRes());
            // An empty title keeps the current label, so a config can change only the icon.
            if (StringUtils.isNotEmpty(remoteIconConfigs.get(0).getTitle())) {
                ((MainPageFourButtonPanelView) view).getThirdButton().setText(remoteIconConfigs.get(0).getTitle());
            }
            ((MainPageFourButtonPanelView) view).getFourthImage().loadImage(remoteIconConfigs.get(1).getIcon(), model.getFourthDrawableTopRes());
            if (StringUtils.isNotEmpty(remoteIconConfigs.get(1).getTitle())) {
                ((MainPageFourButtonPanelView) view).getFourthButton().setText(remoteIconConfigs.get(1).getTitle());
            }
        }
    }

    private void loadAd3() {
        AdManager.getInstance().loadAd(AdOptionsProvider.getInstance().createDefaultAdOptions(AD_POSITION_ID), new AdDataListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandler) {
                // Only the first ad item is used; an empty list leaves the second button as it
                // was.
                if (CollectionUtils.isNotEmpty(adItemHandler)) {
                    bindAdItem(adItemHandler.get(0));
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }

    private AdItemHandler adItemHandler;

    private void bindAdItem(AdItemHandler adItemHandler) {
        if (adItemHandler != null) {
            // Kept so onSecondButtonClick can fire this ad's click statistic.
            this.adItemHandler = adItemHandler;
            // 广告view展示调用
            adItemHandler.fireViewStatisticAndMark();
            if (adItemHandler.getAdImage() != null) {
                String iconUrl = adItemHandler.getAdImage().getImage();
                // 显示图片
                ((MainPageFourButtonPanelView) view).getSecondImage().loadImage(iconUrl, fourButtonsModel.getSecondDrawableTopRes());
            }
            // A missing ad image or title leaves that part of the second button unchanged, so an
            // ad can replace just one of them.
            if (StringUtils.isNotEmpty(adItemHandler.getAdTitle())) {
                String title = adItemHandler.getAdTitle();
                ((MainPageFourButtonPanelView) view).getSecondButton().setText(title);
            }
        }
    }

    private void loadIconConfig() {
        // The empty default means a missing key skips parsing and leaves remoteIconConfigs null,
        // giving every button its default behaviour.
        String result = ConfigManager.getInstance().getString("jk_main_page_icon", "");
        if (!StringUtils.isEmpty(result)) {
            try {
                // Malformed JSON is caught below and leaves the list null, so the buttons fall
                // back to their defaults.
                remoteIconConfigs = JSONObject.parseArray(result, MyErrorRemoteConfigData.class);
            } catch (Exception e) {
                Log.i("MyCollectionsPresenter", "jk_main_page_icon return is error");
            }
        }
    }

    @Override
    protected void onFirstButtonClick() {
        EventTracker.onEvent(EventKeyBuilder.build("收藏题"));
        // With zero collected questions a toast is shown instead of opening an empty practice.
        if (PracticeStatUtils.getSize(KemuStyleManager.getInstance().getCollections()) > 0) {
            PracticeLauncher.launchCollectPractice(((MainPageFourButtonPanelView) view).getContext());
        } else {
            MainThreadUtils.toast("当前收藏为空哟！");
        }
    }

    @Override
    protected void onSecondButtonClick() {
        // The ad branch needs both a bound ad and a non-empty click url; apart from
        // fireClickStatistic it takes no action here.
        if (adItemHandler != null && StringUtils.isNotEmpty(adItemHandler.getClickUrl())) {
            adItemHandler.fireClickStatistic();
        } else {
            Intent intent = new Intent(((MainPageFourButtonPanelView) view).getContext(), RankAndExamRecordActivity.class);
            ((MainPageFourButtonPanelView) view).getContext().startActivity(intent);
            EventTracker.onEvent(EventKeyBuilder.build("成绩.排行"));
        }
    }

    @Override
    protected void onThirdButtonClick() {
        // Unlike the fourth button, this check needs only a non-empty list, because it reads entry
        // 0.
        if (CollectionUtils.isNotEmpty(remoteIconConfigs) && StringUtils.isNotEmpty(remoteIconConfigs.get(0).getUrl())) {
            ActivityLauncher.openUrl(remoteIconConfigs.get(0).getUrl());
        } else {
            // 未配置时跳转默认地址
            EventTracker.onEvent(EventKeyBuilder.build("我的问答"));
            // Without a signed-in user this starts login and opens nothing, so the user must tap
            // again after logging in.
            if (checkLogin()) {

                // KEMU_1 selects the first tag id; every other subject selects the second.
                long tagId = fourButtonsModel.getKemuStyle() == KemuStyle.KEMU_1 ? 28775L : 28805L;
                ActivityLauncher.openUrl("http://user.nav.callalin.cn/user/detail?tab=3&tagId=" + tagId);
            }
        }
    }

    /**
     * Returns true only when a current user exists; otherwise it starts the login flow and returns
     * false.
     */
    private boolean checkLogin() {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            LoginNavigator.login(((MainPageFourButtonPanelView) view).getContext());
        } else {
            return true;
        }
        return false;
    }

}
