/* Stand-in for the maker SDK's ad track kinds (cn.callalin.android.sdk.advert.track). */
package cn.callalin.android.sdk.advert.track;

public enum McTrackType {
    View, Click
}
