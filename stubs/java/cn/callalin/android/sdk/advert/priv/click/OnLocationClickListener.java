/* Stand-in for the maker SDK's click-location listener (cn.callalin.android.sdk.advert.priv.click). */
package cn.callalin.android.sdk.advert.priv.click;

public interface OnLocationClickListener {
}
