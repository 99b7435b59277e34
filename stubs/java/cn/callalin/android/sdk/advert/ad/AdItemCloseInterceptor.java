/* Stand-in for the maker SDK's ad close hook (cn.callalin.android.sdk.advert.ad): asked before an ad item closes. */
package cn.callalin.android.sdk.advert.ad;

public abstract class AdItemCloseInterceptor {
    /** True takes the close over, so the ad item stays until the handler closes it. */
    protected abstract boolean onInterceptCloseClick(AdItemHandler handler, boolean isMruAd);
}
