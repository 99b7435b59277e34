/* Stand-in for the maker SDK's start-up ad options (cn.callalin.android.sdk.advert.ad): options of a start-up
 * (splash) ad space. */
package cn.callalin.android.sdk.advert.ad;

public class AdOptionsStartupImpl extends AdOptions {
    public AdOptionsStartupImpl(int adId) {
        super(adId);
        setStyle(Style.STARTUP);
    }
}
