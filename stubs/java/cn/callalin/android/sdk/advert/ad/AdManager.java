/* Stand-in for the maker SDK's ad loader (cn.callalin.android.sdk.advert.ad): there is no ad server, so every
 * load reports an error and the caller takes its no-ad path. */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;

import cn.callalin.android.core.utils.MainThreadUtils;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Loads into the given view; with no ad it stays empty and the listener hears the error. */
    public void loadAd(AdView adView, AdOptions options, AdListener listener) {
        loadAd(adView.getContext(), options, listener);
    }

    /** Loads ad data only; with no ad server the listener hears the error. */
    public void loadAd(AdOptions options, final AdDataListener listener) {
        if (listener != null) {
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveError(new IllegalStateException("no ad"));
                }
            });
        }
    }

    /** Loads the grid-icon ad into the given view; with no ad it stays empty and the listener hears the error. */
    public void loadGridIconAd(AdView adView, AdOptions options, AdListener listener) {
        loadAd(adView.getContext(), options, listener);
    }

    /** Loads the ad that covers a page (a fragment); with no ad the listener hears the error. */
    public void loadAd(android.support.v4.app.Fragment fragment, AdOptions options, AdListener listener) {
        loadAd(fragment.getContext(), options, listener);
    }

    public void loadAd(Context context, AdOptions options, final AdListener listener) {
        if (listener != null) {
            MainThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveError(new IllegalStateException("no ad"));
                }
            });
        }
    }

    /** A loaded ad waiting to be shown. */
    public static class AdResult {
        private final Object ad;

        public AdResult(Object ad) {
            this.ad = ad;
        }

        public Object getAd() {
            return ad;
        }

        /** The loaded ad's item handlers; the stand-in never loads one, so there are none. */
        public java.util.List<AdItemHandler> getAdItemHandlers() {
            return new java.util.ArrayList<>();
        }
    }

    /** Loads on the calling thread; with no ad server there is never a result. */
    public AdResult loadAdSync(AdOptions options) {
        return null;
    }

    /** Shows an already loaded ad; none is ever loaded here, so the listener hears an error. */
    public void loadAd(AdView adView, Object ad, AdOptions options, AdListener listener) {
        loadAd(adView, options, listener);
    }

    /** The sponsored test-drive page; with no ad server there is none, so nothing opens. */
    public boolean showDrivePage(cn.callalin.android.sdk.advert.ad.bbx.DriveParams params) {
        cn.callalin.android.core.utils.Logger.i("AdManager", "no test-drive page: " + params.getTitle());
        return false;
    }
}
