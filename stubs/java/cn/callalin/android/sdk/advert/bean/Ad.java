/* Stand-in for the maker SDK's ad request result (cn.callalin.android.sdk.advert.bean): one ad space's served ad. */
package cn.callalin.android.sdk.advert.bean;

public class Ad {
}
