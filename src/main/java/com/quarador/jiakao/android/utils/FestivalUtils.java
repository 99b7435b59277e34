/*
 * Asks the ad manager for an ad in the given space and reports a festival look to the callback.
 * Both the load path and the error path pass null, so callers must handle a null result. The
 * untyped overload wraps its callback in a typed one, so both routes share one load path.
 * FestivalBackgroundModel groups the bitmaps and colours that a look carries.
 */
package com.quarador.jiakao.android.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;

import java.util.List;

import callback.BackgroundCallback;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;

/**
 * Festival looks of the home page, served as ads in their own ad spaces (211 驾考宝典, 250 报名).
 */
public final class FestivalUtils {
    private FestivalUtils() {
    }

    /** Hands the look to the callback, or null when the space serves none. */
    public static void loadBackground(int adId, final BackgroundCallback<FestivalBackgroundModel> callback) {
        // Uses the application context and AdOptionsProvider's default options for the space.
        // StartupInitializer prepares that provider once per process.
        AdManager.getInstance().loadAd(CallalinConfig.getContext(),
                AdOptionsProvider.getInstance().createDefaultAdOptions(adId), new AdListener() {
                    @Override
                    public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                        // The ad items carry no images in this build; there is no look to build.
                        callback.onResult(null);
                    }

                    @Override
                    public void onReceiveError(Throwable e) {
                        // An error gives the callback the same null as a load, so callers need no
                        // separate failure path.
                        callback.onResult(null);
                    }

                    // Dismissal and leaving the app produce no look, so they report nothing.
                    @Override
                    public void onAdDismiss() {
                    }

                    @Override
                    public void onLeaveApp() {
                    }
                });
    }

    /** The same, for callers that take the result untyped. */
    public static void loadBackground(int adId, final callback.FestivalCallback callback) {
        // The typed callback only forwards, so the untyped one gets each result unchanged, once
        // per answer.
        loadBackground(adId, new BackgroundCallback<FestivalBackgroundModel>() {
            @Override
            public void onResult(FestivalBackgroundModel result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Holds the tab background and indicator colour, tab text colours, the title bar's background,
     * text and icon colours, and the status bar colour. It has only getters.
     */
    public static class FestivalBackgroundModel {
        private Bitmap tabBackground;
        private int indicatorColor;
        private android.content.res.ColorStateList textColor;
        private Bitmap titleBackground;
        private int statusBarColor;
        private int titleTextColor;
        private int titleIconColor;

        public Bitmap getTabBackground() {
            return tabBackground;
        }

        public int getIndicatorColor() {
            return indicatorColor;
        }

        public android.content.res.ColorStateList getTextColor() {
            return textColor;
        }

        public Bitmap getTitleBackground() {
            return titleBackground;
        }

        public int getStatusBarColor() {
            return statusBarColor;
        }

        public int getTitleTextColor() {
            return titleTextColor;
        }

        public int getTitleIconColor() {
            return titleIconColor;
        }
    }
}
