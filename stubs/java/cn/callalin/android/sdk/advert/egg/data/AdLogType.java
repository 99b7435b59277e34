/* Stand-in for the maker SDK's ad log levels (cn.callalin.android.sdk.advert.egg.data). */
package cn.callalin.android.sdk.advert.egg.data;

public enum AdLogType {
    INFO, DEBUG, ERROR
}
