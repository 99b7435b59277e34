/*
 * Wires three fixed click targets of the view in the constructor, so binding does no work and
 * bindMijiModel is empty. One opens an H5 page through ToutiaoH5Activity, with a flag telling
 * whether that app is installed. One opens a channel list. One opens a share page with the user's
 * exam count filled in. Each click also logs its own event.
 */
package com.quarador.jiakao.android.main.presenter;

import android.view.View;

import cn.callalin.android.core.activity.ActivityLauncher;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.WebPageLauncher;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.qichetoutiao.lib.ToutiaoH5Activity;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;

import com.quarador.jiakao.android.main.model.NabenMijiModel;
import com.quarador.jiakao.android.main.view.NabenMijiView;
import com.quarador.jiakao.android.utils.EventTracker;

import stats.PracticeStatUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;

/**
 * 描述:拿本，神器，秘籍
 */
public class NabenMijiPresenter extends BasePresenter2 {

    /**
     * 装逼神器跳转的url
     */
    private static final String ZHUANGBI_URL = "https://share.example/activity/zhuangbility/sub.html?shareProduct=qichetoutiao&shareKey=qichetoutiao-zhuangbility";

    /**
     * 新手上路跳转的url
     */
    private static final String TOUTIAO_CHANNEL_URL = "http://toutiao.nav.callalin.cn/channel_list?id=6&name=%e7%94%a8%e8%bd%a6";

    /**
     * 再见宝典跳转的url格式
     */
    private static final String JKEMAIL_URL_FORMAT = "https://share.example/activity/jiakaobaodian-jkemail?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-jkemail&examCount={0}";

    public NabenMijiPresenter(NabenMijiView v) {
        super(v);
        v.getShenqiClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isInstalledTT is 2 when OpenWithToutiaoManager reports the app as installed and
                // 1 otherwise, so an installed app gives a url ending in "&isInstalledTT=2".
                String url = ZHUANGBI_URL + "&isInstalledTT=" + (OpenWithToutiaoManager.isToutiaoInstalled(CallalinConfig.getContext()) ? 2 : 1);

                HtmlExtra htmlExtra = new HtmlExtra.Builder()
                        .setUrl(url)
                        .setTitle("装逼神器")
                        .build();
                // The listener parameter v shadows the constructor's view, so the page starts from
                // the clicked view's context.
                ToutiaoH5Activity.start(v.getContext(), htmlExtra);
                EventTracker.onEvent("拿本-装逼神器");
            }
        });
        v.getXinshouClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("拿本-新手上路");
                ActivityLauncher.openUrl(TOUTIAO_CHANNEL_URL);
            }
        });
        v.getGoodbyeClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // MessageFormat fills {0}. Because the count is turned into a String first, it
                    // is not given digit grouping: 1234 becomes "1234" rather than "1,234".
                    String url = MessageFormat.format(JKEMAIL_URL_FORMAT, URLEncoder.encode(String.valueOf(PracticeStatUtils.getTestTimes()), "UTF-8"));
                    WebPageLauncher.openWebPage(v.getContext(), url, "再见宝典");
                } catch (Exception e) {
                    // Encoding or launch failures are only logged, and the event below still
                    // fires, so the click is counted even if no page opened.
                    Logger.d("exception", e);
                }

                EventTracker.onEvent("拿本-再见宝典");
            }
        });
    }

    @Override
    public void bind(BaseModel model) {
        bindMijiModel((NabenMijiModel) model);
    }

    /**
     * Left empty because the model supplies nothing the view shows; all behaviour is set up in the
     * constructor.
     */
    public void bindMijiModel(NabenMijiModel model) {

    }

}
