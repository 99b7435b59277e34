/* Stand-in for the maker SDK's loaded-ad handle (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

public class AdItemHandler {
}
