/* Stand-in for the maker SDK's string helpers (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** The items' texts with the separator between them. */
    public static String join(java.util.Collection<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static String getString(int resId, Object... args) {
        return CallalinConfig.getContext().getString(resId, args);
    }
}
