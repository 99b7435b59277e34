/*
 * Shows a looping ad banner in a coach list: inflation triggers loadAd, which requests ads for the
 * current advert id and drops items with a zero-sized image or one off the 7.5 ratio. When ads
 * arrive the view becomes visible and the AdView goes into its container; on error the whole view
 * is hidden. The host forwards its lifecycle through resumeAd, pauseAd and onDestroy, each doing
 * nothing while no AdView exists.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.ui.framework.mvp.BaseView;

import com.quarador.jiakao.android.R;

import java.util.List;

/**
 * My教练列表广告
 */
public class MyCoachItemAdView extends LinearLayout implements BaseView {

    /**
     * Required width divided by height for each ad image.
     */
    private static final float ASPECT_RATIO = 7.5f;

    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Static, so it is shared by all instances: each factory call overwrites it, and loadAd reads
     * whatever value was set last.
     */
    private static int advertId;

    public MyCoachItemAdView(Context context) {
        super(context);
    }

    public MyCoachItemAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyCoachItemAdView inflateInto(ViewGroup parent, int advertId) {
        // The id must be stored before inflating, because onFinishInflate calls loadAd during
        // ViewUtils.inflate.
        MyCoachItemAdView.advertId = advertId;
        return (MyCoachItemAdView) ViewUtils.inflate(parent, R.layout.my_coach_item_ad);
    }

    public static MyCoachItemAdView inflateFromContext(Context context, int advertId) {
        MyCoachItemAdView.advertId = advertId;
        return (MyCoachItemAdView) ViewUtils.inflate(context, R.layout.my_coach_item_ad);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The layout must contain apply_explore_ad, since onAdLoaded adds the AdView to this
        // container.
        adContainer = (FrameLayout) findViewById(R.id.apply_explore_ad);
        loadAd();
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void loadAd() {
        AdOptions.Builder builder = new AdOptions.Builder(advertId);
        // The filter returns false for an item with no images. It returns true, which drops the
        // item, at the first zero-sized image or image whose ratio is not 7.5.
        builder.setAdItemFilter(new AdOptions.AdItemFilter() {
            @Override
            public boolean doFilter(AdItem adItem) throws Exception {
                if (CollectionUtils.isEmpty(adItem.getAllImages())) {
                    return false;
                }
                for (AdItemImages images: adItem.getAllImages()) {
                    if (images.getHeight() == 0 || images.getWidth() == 0) {
                        return true;
                    }
                    if (!isMatchingRatio(images.getWidth(), images.getHeight())) {
                        return true;
                    }
                }
                return false;
            }
        });
        builder.setAdItemScrollDurationMs(400);
        // Each call builds a new AdView, and the field then refers to it, so that one is the view
        // resumed, paused and destroyed.
        adView = new AdView(getContext());
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView,
                builder.build(),
                new AdListener() {
                    @Override
                    public void onAdDismiss() {
                    }

                    @Override
                    public void onLeaveApp() {//当点击了广告需要离开你的详情页面时使用
                    }

                    @Override
                    public void onAdLoaded(List<AdItemHandler> adList) {//接收到广告时使用
                        setVisibility(View.VISIBLE);
                        // Clearing the container first keeps a single AdView in it when loadAd
                        // runs again.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {//广告接收失败时使用
                        setVisibility(View.GONE);
                    }
                });
    }

    private boolean isMatchingRatio(int width, int height) {
        // Float division then exact comparison: 750 by 100 gives 7.5 and matches, while 740 by 100
        // gives 7.4, so the filter drops that item.
        return 1.0f * width / height == ASPECT_RATIO;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Hosts call this on teardown; it destroys the AdView made by the latest loadAd.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
