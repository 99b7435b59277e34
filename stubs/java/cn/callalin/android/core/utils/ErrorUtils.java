/* Stand-in for the maker SDK's error text helper (cn.callalin.android.core.utils): the message a
 * failed request shows. */
package cn.callalin.android.core.utils;

import cn.callalin.android.core.api.exception.HttpException;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    public static String getErrorMessage(Throwable error) {
        if (error == null) {
            return null;
        }
        if (error instanceof HttpException) {
            return "网络连接失败";
        }
        return error.getMessage();
    }
}
