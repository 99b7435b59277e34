/*
 * Renders a view into a new ARGB_8888 bitmap by drawing it onto a Canvas. getDrawingCacheBitmap
 * draws the view at its current size. captureLaidOutViewBitmap first measures and lays the view
 * out within the current activity's display size, so a view with no prior layout still gets a
 * size.
 */
package cn.callalin.android.mars.student.refactor.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.config.CallalinConfig

fun getDrawingCacheBitmap(viewGroup: View?): Bitmap? {
    return if (viewGroup == null) {
        null
    } else {
        // These drawing-cache settings are applied before drawing; the bitmap itself comes from
        // view.draw onto a separate canvas.
        viewGroup.isDrawingCacheEnabled = true
        viewGroup.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        viewGroup.drawingCacheBackgroundColor = Color.WHITE
        drawViewToBitmap(viewGroup)
    }
}

private fun drawViewToBitmap(view: View?): Bitmap? {
    return if (view == null) {
        null
    } else {
        val width = view.width
        val height = view.height

        // Width and height come from the last layout, and a zero width or height makes
        // createBitmap throw.
        val screenShot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenShot)
        view.draw(canvas)
        screenShot
    }
}

fun captureLaidOutViewBitmap(view: View?): Bitmap? {
    return if (view == null) {
        null
    } else {
        val metrics = DisplayMetrics()
        val activity = CallalinConfig.getCurrentActivity()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        measureAndLayout(view, metrics.widthPixels, metrics.heightPixels)
        getDrawingCacheBitmap(view)
    }
}

private fun measureAndLayout(view: View, widthPixels: Int, heightPixels: Int) {
    // Both dimensions use WRAP_CONTENT, so the view takes its wanted size capped at the display's
    // width and height, and is then placed at the origin.
    view.measure(toMeasureSpec(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT),
            toMeasureSpec(heightPixels, ViewGroup.LayoutParams.WRAP_CONTENT))
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
}

private fun toMeasureSpec(size: Int, mode: Int): Int {
    // Only WRAP_CONTENT maps to AT_MOST; any other value yields EXACTLY.
    return when (mode) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> {
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST)
        }
        else -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }
}
