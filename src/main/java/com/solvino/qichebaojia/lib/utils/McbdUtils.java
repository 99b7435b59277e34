/*
 * Stateless static helpers: unwrapping a Context to its Activity, null-safe sizes, a package check
 * through CallalinConfig, price and percent formatting, drawable tinting and fastjson parsing. All
 * the price formatters build on formatPriceWithOutW(double), which divides yuan by 10000 and keeps
 * up to two decimals. The span and 万 variants add the dash and the unit around it.
 */
package com.solvino.qichebaojia.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Collection;

import cn.callalin.android.core.config.CallalinConfig;

/** Small helpers the module's pages share. */
public final class McbdUtils {
    private McbdUtils() {
    }

    /** The activity the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        // Walks down the wrapper chain. A context that is no ContextWrapper, or null, ends the
        // loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Gives zero for a null collection, so callers need no null check.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** Whether the module runs inside the standalone car-price app rather than a host app. */
    public static boolean isPackageZhangben() {
        return "com.solvino.qichebaojia".equals(CallalinConfig.getPackageName());
    }

    /** A price span in yuan as 万 with up to two decimals, e.g. 99800 to 156800 gives "9.98-15.68万". */
    public static String formatPriceWithW(long minPrice, long maxPrice) {
        // When both prices are zero or missing, this returns the 暂无报价 text instead of "0万".
        if (minPrice <= 0 && maxPrice <= 0) {
            return "暂无报价";
        }
        // Gives a single price when both match or only the minimum exists. For example, 99800 and
        // 0 gives "9.98万".
        if (minPrice == maxPrice || maxPrice <= 0) {
            return formatPriceWithOutW(minPrice) + "万";
        }
        return formatPriceWithOutW(minPrice) + "-" + formatPriceWithOutW(maxPrice) + "万";
    }

    /** One price in yuan as 万, e.g. 99800 gives "9.98万". */
    public static String formatPriceWithW(long price) {
        // A zero or negative price gives 暂无报价 through the pair version.
        return formatPriceWithW(price, price);
    }

    /** A copy of the drawable in the colour. */
    public static android.graphics.drawable.Drawable tintDrawable(android.content.Context context, int drawableRes, int color) {
        android.graphics.drawable.Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource. wrap lets DrawableCompat tint it on older platforms.
        drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable.mutate());
        android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /** A price in yuan as 万 with up to two decimals, without the unit: 99800 gives "9.98". */
    public static String formatPriceWithOutW(double price) {
        // The pattern 0.## drops trailing zeros: 100000 gives "10", and 99860 gives "9.99" after
        // rounding. The decimal separator follows the default locale.
        return new java.text.DecimalFormat("0.##").format(price / 10000.0);
    }

    /** A price span in yuan as 万 without the unit, e.g. 99800 to 156800 gives "9.98-15.68"; one price when both are the same. */
    public static String formatPriceWithOutW(long minPrice, long maxPrice) {
        // Unlike the 万 version, this has no 暂无报价 case: 0 and 0 gives "0".
        if (minPrice == maxPrice || maxPrice <= 0) {
            return formatPriceWithOutW(minPrice);
        }
        return formatPriceWithOutW(minPrice) + "-" + formatPriceWithOutW(maxPrice);
    }

    /** A ratio as a percentage with up to two decimals: 0.0475 gives "4.75%". */
    public static String formatPercent(double ratio) {
        // A ratio of 1 gives "100%".
        return new java.text.DecimalFormat("0.##").format(ratio * 100) + "%";
    }

    /** As formatPriceWithOutW(double), for any number of yuan. */
    public static String formatPriceWithOutW(Number price) {
        // A null price throws NullPointerException, and a long too large for a double loses its
        // lowest digits.
        return formatPriceWithOutW(price.doubleValue());
    }

    /** The JSON text as the type, or null for no text or text that is no such JSON. */
    public static <T> T parseJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // fastjson reports bad text with unchecked exceptions, so catching RuntimeException
            // turns malformed JSON into null.
            return com.alibaba.fastjson.JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
