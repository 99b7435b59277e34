/*
 * Both lookups return null for every id, so callers get nothing to load. applyImageSize reads only
 * the header of the given bytes to learn the picture's size.
 */
package practiceutils

import android.widget.ImageView

/** A question's picture: the bank holds none, so there is neither data nor an address to load. */
object QuestionImageHelper {

    fun getImageData(questionId: Int): ByteArray? = null

    fun getImageUrl(questionId: Int): String? = null

    /** Sizes the image view to the picture's own size. */
    fun applyImageSize(data: ByteArray, imageView: ImageView) {
        val options = android.graphics.BitmapFactory.Options()
        // With inJustDecodeBounds set, decodeByteArray builds no bitmap and only fills outWidth
        // and outHeight. Bytes it cannot decode leave both at -1.
        options.inJustDecodeBounds = true
        android.graphics.BitmapFactory.decodeByteArray(data, 0, data.size, options)
        imageView.layoutParams.width = options.outWidth
        imageView.layoutParams.height = options.outHeight
    }
}
