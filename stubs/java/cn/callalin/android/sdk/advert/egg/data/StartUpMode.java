/* Stand-in for the maker SDK's debug start-up layout choice (cn.callalin.android.sdk.advert.egg.data). */
package cn.callalin.android.sdk.advert.egg.data;

public enum StartUpMode {
    NORMAL, LARGE, SMALL, VIDEO_LARGE, VIDEO_SMALL
}
