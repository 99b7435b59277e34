/* Stand-in for the maker community SDK's URL query reader (cn.callalin.android.saturn.core.utils). */
package cn.callalin.android.saturn.core.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class UrlParams {
    private final Uri uri;

    private UrlParams(Uri uri) {
        this.uri = uri;
    }

    /** The URL's query, or null for an empty or opaque URL. */
    public static UrlParams parse(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? new UrlParams(uri) : null;
    }

    public String getString(String key, String defValue) {
        String value = uri.getQueryParameter(key);
        return value == null ? defValue : value;
    }

    /** The value as a number; defValue when missing or not a number. */
    public long getLong(String key, long defValue) {
        try {
            return Long.parseLong(uri.getQueryParameter(key));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = uri.getQueryParameter(key);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    /** A comma-separated value as a list; empty when missing. */
    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        String value = uri.getQueryParameter(key);
        if (value != null) {
            for (String item : value.split(",")) {
                if (!item.isEmpty()) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
