/*
 * Captures this scroll view's drawn content into RGB_565 bitmaps and can save it as a JPEG in the
 * directory from PicturePaths, optionally stamping a centred watermark drawable.
 * saveImageWithPermission checks the write-storage permission and then calls saveImage, either at
 * once or from the grant callback. saveImage sizes the bitmap from its children's heights and
 * draws the view shifted up by offset. It then hands compression, file writing, the result toast
 * and the media scan to CallalinConfig.execute. Scroll changes are forwarded to an optional
 * ScrollChangeListener.
 */
package cn.callalin.android.mars.student.refactor.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.util.AttributeSet
import android.widget.ScrollView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.common.utils.DefaultPermissionCallback
import cn.callalin.android.mars.student.refactor.common.utils.PermissionRequestHelper

import com.quarador.jiakao.android.R

import storage.PicturePaths

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.JvmOverloads

class SaveBitmapScrollView : ScrollView {
    var onScrollChangeListener: ScrollChangeListener? = null
    /**
     * Resolved once per instance; each saved file goes under this directory, named by the current
     * time in milliseconds.
     */
    val picPath = PicturePaths.getSaveDirectory()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(
            context,
            attrs,
            defStyleAttr)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after ScrollView has handled the change, with the same new and old offsets it
        // received.
        onScrollChangeListener?.onScrolled(l, t, oldl, oldt)
    }

    fun saveImageWithPermission(watermark: Boolean
    ) {
        // Saving waits for the storage permission; a denial is left to DefaultPermissionCallback.
        if (!PermissionRequestHelper.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            // The grant callback captures the watermark flag, so the deferred save produces the
            // same image as a direct call.
            PermissionRequestHelper.requestPermission(
                    CallalinConfig.getCurrentActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    object : DefaultPermissionCallback(
                            "没有读取文件权限无法保存图片到本地"
                    ) {
                        override fun onPermissionGranted(s: String?) {
                            saveImage(watermark)
                        }
                    }
            )
        } else {
            saveImage(watermark)
        }
    }

    @JvmOverloads
    fun saveImage(watermark: Boolean, offset: Int = 0) {
        // 获取scrollview实际高度
        var scrollViewHeight = 0
        // Summing child heights gives the full content height rather than the visible height; a
        // ScrollView hosts one direct child, so this is normally that child's height.
        for (i in 0 until childCount) {
            scrollViewHeight += getChildAt(i).height
        }
        // 除去顶部预留的(可选)区域, 获取截屏区域高度
        val captureHeight = scrollViewHeight - offset
        // 截屏
        val bitmap = Bitmap.createBitmap(
                this@SaveBitmapScrollView.width,
                captureHeight,
                Bitmap.Config.RGB_565
        )
        // Translating by -offset pushes the top offset pixels above the bitmap, so with 2000 px of
        // content and offset 200 the 1800 px bitmap starts at content y=200.
        val canvas = Canvas(bitmap)
        canvas.translate(0f, -offset.toFloat())
        draw(canvas)
        // Undoing the shift puts the watermark in bitmap coordinates, centred on the captured
        // area.
        canvas.translate(0f, offset.toFloat())
        if (watermark)
            drawWatermark(canvas, width, captureHeight)
        val filePath = picPath + File.separator + System.currentTimeMillis() + ".jpeg"
        var os: FileOutputStream? = null
        // If the file cannot be opened, the error is only printed and os stays null, so the block
        // below writes nothing and shows no toast.
        try {
            os = FileOutputStream(filePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        CallalinConfig.execute {
            try {
                if (os != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                    os.flush()
                    os.close()
                    MainThreadUtils.toast("图片已保存到相册")
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    MediaScannerConnection.scanFile(context, arrayOf(filePath), null, null)
                }
            } catch (e: IOException) {
                MainThreadUtils.toast("图片保存失败")
            }
        }
    }

    /**
     * Draws from the top of the view into a bitmap of the caller's height, so content below that
     * height is cut off.
     */
    fun captureBitmap(height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
                this@SaveBitmapScrollView.width, height, Bitmap.Config.RGB_565
        )
        draw(Canvas(bitmap))
        return bitmap
    }

    fun getScrollViewBitmap(): Bitmap {
        // Uses the view's own width and height instead of the summed child heights that saveImage
        // uses.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        draw(Canvas(bitmap))
        return bitmap
    }

    private fun drawWatermark(canvas: Canvas, canvasWidth: Int, canvasHeight: Int
    ) {
        // 获取Bitmap对象
        val markBitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.jiakao_ic_water_mark
        )
        val bmpWidth = markBitmap.width
        val bmpHeight = markBitmap.height

        val src = Rect(0, 0, bmpWidth, bmpHeight)
        // 水印居中绘制
        val left = (canvasWidth - markBitmap.width) / 2
        val top = (canvasHeight - markBitmap.height) / 2
        val right = left + markBitmap.width
        val bottom = top + markBitmap.height
        val dst = RectF(left * 1f, top * 1f, right * 1f, bottom * 1f)
        canvas.drawBitmap(markBitmap, src, dst, Paint())
    }

    fun setOnScrollChangedListener(listener: ScrollChangeListener) {
        onScrollChangeListener = listener
    }

    interface ScrollChangeListener {
        fun onScrolled(offsetX: Int, offsetY: Int, oldoffsetX: Int, oldOffsetY: Int)
    }
}
