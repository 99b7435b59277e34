/* Stand-in for the maker SDK's ad view original-size provider (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

public interface MeasureProvider {
    int getOriginWidth();

    int getOriginHeight();
}
