/* Stand-in for the maker SDK's custom ad-item view factory (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;

public interface AdItemCustomFactory {
    AdItemView onCreateView(Context context, AdItemHandler adItemHandler, AdOptions adOptions);
}
