/*
 * Handles the driving-skill panel. The first button opens a fixed channel list. The second opens a
 * remotely configured car-buying guide url, or a fallback page when none is configured. The third
 * shows the ad manager's test-drive page, and the fourth logs the sub-item event and opens a
 * routed page by id. The constructor parses the remote config once into skillRemoteModel;
 * bindFourButtons then uses it to override the second button's icon and title, and the second
 * click handler reads its url.
 */
package com.quarador.jiakao.android.main.presenter;

import android.app.Activity;

import cn.callalin.android.core.activity.ActivityLauncher;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSONObject;
import com.quarador.jiakao.android.R;
import com.quarador.jiakao.android.main.model.FourButtonsModel;
import com.quarador.jiakao.android.main.model.JiakaoPracticeRemoteModel;
import com.quarador.jiakao.android.main.view.MainPageFourButtonPanelView;
import com.quarador.jiakao.android.utils.ActivityRouter;
import com.quarador.jiakao.android.utils.EventTracker;

import event.EventKeyBuilder;

/**
 * 描述:拿本技巧
 */
public class NabenSkillPresenter extends FourButtonsBasePresenter {

    /**
     * Stays null when the config is missing or fails to parse; every reader checks for null first.
     */
    private JiakaoPracticeRemoteModel skillRemoteModel;

    @Override
    public void bind(BaseModel model) {
        bindFourButtons((FourButtonsModel) model);
    }

    public NabenSkillPresenter(MainPageFourButtonPanelView view) {
        super(view);
        loadSkillConfig();
    }

    @Override
    protected void onFirstButtonClick() {
        ActivityLauncher.openUrl("http://toutiao.nav.callalin.cn/channel_list?id=6&name=%e7%94%a8%e8%bd%a6");
        EventKeyBuilder.build("新手上路");
    }

    @Override
    protected void onSecondButtonClick() {
        EventTracker.onEvent("拿本_拿本技巧_买车宝典");
        // Takes the fallback page when the model is null or hasClickedUrl is false.
        if (skillRemoteModel != null && skillRemoteModel.hasClickedUrl()) {
            ActivityLauncher.openUrl(skillRemoteModel.getClickedUrl());
        } else {
            WebPageLauncher.openWebPage(((MainPageFourButtonPanelView) view).getContext(), "https://share.example/activity/mcbd01/?shareProduct=jiakaobaodian&shareKey=mcbd01");
        }
    }

    @Override
    protected void onThirdButtonClick() {
        AdManager.getInstance().showDrivePage(new DriveParams(StringUtils.getString(R.string.jiakao_drive_prize)));
        EventKeyBuilder.build("有奖试驾");
    }

    @Override
    protected void onFourthButtonClick() {
        EventTracker.onEvent(EventKeyBuilder.build("领照须知-子项"));
        // Same Activity-context requirement as the other routed pages.
        ActivityRouter.openPage((Activity) ((MainPageFourButtonPanelView) view).getContext(), 488417L);
    }

    @Override
    public void bindFourButtons(FourButtonsModel model) {
        // The base binding runs first, so the remote icon and title applied in bindSkill take
        // precedence.
        super.bindFourButtons(model);
        bindSkill();
    }

    private void bindSkill() {
        // shouldShow gates only the visual override; the click handler checks hasClickedUrl on its
        // own, so a configured url is used even when the icon is not shown.
        if (skillRemoteModel != null && skillRemoteModel.shouldShow()) {
            // 配置icon
            ((MainPageFourButtonPanelView) view).getSecondImage().loadImage(skillRemoteModel.getIconUrl(), fourButtonsModel.getSecondDrawableTopRes());
            ((MainPageFourButtonPanelView) view).getSecondButton().setText(skillRemoteModel.getTitle());
        }
    }

    /**
     * 加载技巧配置
     */
    private void loadSkillConfig() {
        String result = ConfigManager.getInstance().getString("jk_naben_skill_icon", "");
        if (result != null) {
            try {
                // Expects a JSON object whose "naben_skill_mcbd" field holds the model. That field
                // is read back as a string and parsed a second time into
                // JiakaoPracticeRemoteModel.
                JSONObject jsonObject = JSONObject.parseObject(result);
                String remoteModel = jsonObject.getString("naben_skill_mcbd");
                skillRemoteModel = JSONObject.parseObject(remoteModel, JiakaoPracticeRemoteModel.class);
            } catch (Exception e) {
                // A parse failure only logs and leaves skillRemoteModel as it was, so the panel
                // keeps its default second button.
                Logger.e("gzh", "jk_naben_skill_icon remote data is error");
            }
        }
    }
}
