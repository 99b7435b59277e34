/* Stand-in for the maker SDK's app-download track kinds (cn.callalin.android.sdk.advert.track). */
package cn.callalin.android.sdk.advert.track;

public enum OsTrackType {
    downloadStart, downloadFinish, installStart, installFinish
}
