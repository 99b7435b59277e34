/* Stand-in for the ad injector (com.ast.info): serves no ad, so the banner container stays empty and hidden and
 * no interstitial opens. */
package com.ast.info;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.Logger;

public final class ChannelTools {
    private ChannelTools() {
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String slot) {
        Logger.i("ChannelTools", "banner " + slot + ": no ad");
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    public static void showInterstitial(Activity activity, String slot) {
        Logger.i("ChannelTools", "interstitial " + slot + ": no ad");
    }
}
