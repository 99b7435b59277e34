/*
 * Renders one promoted school activity card from an AdvertModel and turns a tap on it into
 * navigation to a share page. bind casts the model and fills the logo, campaign animation, school
 * name, privilege text, comment, activity image and countdown, or hides the whole card when there
 * is no advert. The link is built at tap time from the activity id, plus the located city's
 * coordinates when one exists, and an event is recorded. pauseCountDown and resumeCountDown let
 * the host stop and restart the countdown, each checking the running flag first.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.activity.ActivityRouter;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.AdvertModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.RecommendActivityView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter2;
import app.booking.EventStatistics;

import com.quarador.jiakao.android.R;

import city.CityManager;

/**
 * Every access to the inherited view field is cast to RecommendActivityView.
 */
public class RecommendActivityPresenter extends BasePresenter2 {
    public RecommendActivityPresenter(RecommendActivityView recommendActivityView) {
        super(recommendActivityView);
    }

    @Override
    public void bind(BaseModel baseModel) {
        // Any model other than an AdvertModel fails this cast; null passes through and hides the
        // card.
        renderAdvert((AdvertModel) baseModel);
    }

    /**
     * 初始化广告
     */
    public void renderAdvert(final AdvertModel advert) {
        // A missing or non-existent advert hides the card and returns before any child view is
        // touched, so the countdown is not started.
        if (advert == null || !advert.isExists()) {
            ((RecommendActivityView) view).setVisibility(View.GONE);
            return;
        }
        ((RecommendActivityView) view).setVisibility(View.VISIBLE);

        ((RecommendActivityView) view).getLogo().displayImage(advert.getLogo(), R.drawable.jiaxiao__bg_morentu);
        ((RecommendActivityView) view).getIvCampaign().displayResource(R.raw.grab, -1);
        ((RecommendActivityView) view).getSchoolNameTv().setText(advert.getName());
        ((RecommendActivityView) view).getFavourTv().setText(advert.getActivityPrivilege());
        ((RecommendActivityView) view).getContentTv().setText(advert.getComment());
        ((RecommendActivityView) view).getIvActivity().displayImage(advert.getActivityLogo(), R.drawable.jiakao_ic_xsth);
        ((RecommendActivityView) view).getCountDownView().setRemainingTime(advert.getRemainingTime());
        ((RecommendActivityView) view).getCountDownView().start();
        ((RecommendActivityView) view).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built on each click, so a city located after rendering still adds its
                // coordinates.
                ActivityRouter.navigate(buildShareUrl(advert));
                // The event is recorded after the navigation call.
                EventStatistics.recordEvent("jiaxiao201605", "合作驾校-报名首页");
            }
        });
    }

    /**
     * For example, activity id 42 with a located city at longitude 116.4 and latitude 39.9 gives
     * the base URL ending in activityId=42&longitude=116.4&latitude=39.9.
     */
    private String buildShareUrl(AdvertModel advert) {
        String shareUrl = "https://share.example/activity.example/jiakaobaodian-discount?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-discount&placeKey=jiakaobaodian-discount&type=recommend&showDistance=true&activityId=" + advert.getActivityId();
        // Without a located city the URL ends at the activity id.
        if (CityManager.getInstance().getLocatedCity() != null) {
            LocationModel locationModel = CityManager.getInstance().getLocatedCity();
            shareUrl += "&longitude=" + locationModel.getLongitude() + "&latitude=" + locationModel.getLatitude();
        }
        return shareUrl;
    }

    /**
     * 停止倒计时
     */
    public void pauseCountDown() {
        // Pauses only while running, so repeated calls do nothing.
        if (((RecommendActivityView) view).getCountDownView().getRunning()) ((RecommendActivityView) view).getCountDownView().pause();
    }

    /**
     * 继续倒计时
     */
    public void resumeCountDown() {
        // Starts only when stopped; right after renderAdvert has started the countdown, this call
        // has no effect.
        if (!((RecommendActivityView) view).getCountDownView().getRunning()) ((RecommendActivityView) view).getCountDownView().start();
    }
}
