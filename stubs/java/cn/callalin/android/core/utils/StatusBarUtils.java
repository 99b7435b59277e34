/* Stand-in for the maker SDK's StatusBarUtils (cn.callalin.android.core.utils): status bar height. */
package cn.callalin.android.core.utils;


public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight();
    }
}
