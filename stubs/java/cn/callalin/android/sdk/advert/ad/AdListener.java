/* Stand-in for the maker SDK's ad callback (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

public interface AdListener {
    void onAdLoaded(List<AdItemHandler> adItemHandlerList);

    void onReceiveError(Throwable e);

    void onAdDismiss();

    void onLeaveApp();
}
