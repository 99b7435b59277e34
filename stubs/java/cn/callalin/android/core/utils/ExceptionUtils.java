/* Stand-in for the maker SDK's exception helper (cn.callalin.android.core.utils). */
package cn.callalin.android.core.utils;

public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static String getErrorMessage(Throwable error) {
        return ErrorUtils.getErrorMessage(error);
    }
}
