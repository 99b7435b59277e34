/* Stand-in for the maker SDK's pull-down header ad controller (cn.callalin.android.sdk.advert.ad.pull): it asks
 * the ad loader, which has no ads, so the header stays empty. */
package cn.callalin.android.sdk.advert.ad.pull;

import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

public class AdHeaderTouchWrapperController {
    private TouchWrapperView container;
    private boolean ready;
    private boolean adLoaded;

    public void setUp(TouchWrapperView container) {
        this.container = container;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void loadAd(AdOptions options) {
        if (container == null) {
            return;
        }
        AdManager.getInstance().loadAd(new AdView(container.getContext()), options, new AdListener() {
            @Override
            public void onAdLoaded(java.util.List<cn.callalin.android.sdk.advert.ad.AdItemHandler> list) {
                adLoaded = true;
            }

            @Override
            public void onReceiveError(Throwable e) {
                adLoaded = false;
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }
}
