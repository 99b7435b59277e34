/* Stand-in for the maker SDK's ad view look settings (cn.callalin.android.sdk.advert.ad). */
package cn.callalin.android.sdk.advert.ad;

public class UIConfig {
}
