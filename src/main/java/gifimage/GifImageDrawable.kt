package gifimage

/**
 * Glide's animated GIF drawable, under the name the app's listeners use.
 */
typealias GifImageDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
