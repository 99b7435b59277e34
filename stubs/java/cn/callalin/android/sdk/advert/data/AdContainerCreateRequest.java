/* Stand-in for the maker SDK's ad container request (cn.callalin.android.sdk.advert.data): where and for which
 * ad options a container view is made, and whether it keeps its parent from taking its drags. */
package cn.callalin.android.sdk.advert.data;

import android.content.Context;

import cn.callalin.android.sdk.advert.ad.AdOptions;

public class AdContainerCreateRequest {
    private final Context context;
    private final AdOptions adOptions;
    private final boolean requestNotIntercept;

    public AdContainerCreateRequest(Context context, AdOptions adOptions, boolean requestNotIntercept) {
        this.context = context;
        this.adOptions = adOptions;
        this.requestNotIntercept = requestNotIntercept;
    }

    public Context getContext() {
        return context;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    public boolean isRequestNotIntercept() {
        return requestNotIntercept;
    }
}
