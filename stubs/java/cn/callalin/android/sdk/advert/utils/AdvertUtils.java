/* Stand-in for the maker SDK's ad view helpers (cn.callalin.android.sdk.advert.utils): whether enough of an ad
 * view is on screen to count as seen, whether an activity is gone, the installed packages. */
package cn.callalin.android.sdk.advert.utils;

import android.graphics.Rect;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

public final class AdvertUtils {
    private AdvertUtils() {
    }

    /** percent: the share of the view's area, 0..100, that must be visible. */
    public static boolean isViewVisible(View view, AdItemHandler handler, int percent) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return visible * 100 >= total * percent;
    }

    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isClosed(android.app.Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The packages installed on the device. */
    public static java.util.List<android.content.pm.PackageInfo> getAllPackages() {
        return cn.callalin.android.core.config.CallalinConfig.getContext().getPackageManager().getInstalledPackages(0);
    }

    /** A filled circle of that colour, size pixels across. */
    public static android.graphics.Bitmap circleColorBitmap(int color, int size) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new android.graphics.Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
