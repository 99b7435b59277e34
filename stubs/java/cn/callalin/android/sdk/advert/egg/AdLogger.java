/* Stand-in for the maker SDK's ad logger (cn.callalin.android.sdk.advert.egg): writes to the Android log. */
package cn.callalin.android.sdk.advert.egg;

import android.util.Log;

import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;

public final class AdLogger {
    private static final String TAG = "AdLogger";

    private AdLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logItem(AdItem item, String message, AdLogType type) {
        Log.i(TAG, "[" + type + "] " + item + ": " + message);
    }

    public static void logAd(cn.callalin.android.sdk.advert.bean.Ad ad, String message, AdLogType type) {
        logAd(ad.getId(), message, type);
    }

    public static void logAd(int adId, String message, AdLogType type) {
        Log.i(TAG, "[" + type + "] ad " + adId + ": " + message);
    }
}
