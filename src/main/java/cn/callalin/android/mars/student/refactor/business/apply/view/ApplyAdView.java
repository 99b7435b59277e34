/*
 * Builds an ad slot view and asks the shared AdManager to fill it for one ad position. The
 * listener callbacks then switch the slot between visible and gone, depending on whether ads
 * arrived, loading failed or the ad was dismissed.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

/**
 * 报名首页头部的一个广告位：有广告时显示，否则保持隐藏
 */
public class ApplyAdView extends AdView {

    public ApplyAdView(Context context) {
        super(context);
    }

    /**
     * The view is returned at once, before loading finishes, so callers add it to their layout and
     * its visibility changes later.
     */
    public static ApplyAdView newInstance(Context context, int adPosition) {
        final ApplyAdView adView = new ApplyAdView(context);
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(adPosition).build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                // A null list and an empty list both count as no ad, so the slot collapses instead
                // of leaving a blank area.
                adView.setVisibility(adItemHandlerList == null || adItemHandlerList.isEmpty() ? GONE : VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable e) {
                adView.setVisibility(GONE);
            }

            @Override
            public void onAdDismiss() {
                adView.setVisibility(GONE);
            }

            // Leaving the app keeps whatever visibility the slot already has.
            @Override
            public void onLeaveApp() {
            }
        });
        return adView;
    }
}
