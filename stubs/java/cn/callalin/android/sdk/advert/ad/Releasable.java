/* Stand-in for the maker SDK's releasable ad part (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

public interface Releasable {
    void release();
}
