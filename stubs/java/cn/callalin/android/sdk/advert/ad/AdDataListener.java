/* Stand-in for the maker SDK's data-only ad callback (cn.callalin.android.sdk.advert.ad): the loaded items
 * come back without a view. */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

public interface AdDataListener {
    void onAdLoaded(List<AdItemHandler> handlers);

    void onReceiveError(Throwable error);
}
