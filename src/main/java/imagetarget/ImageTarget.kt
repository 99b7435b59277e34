package imagetarget

/**
 * The target a Glide load goes into, under the name the app's listeners use.
 */
typealias ImageTarget<T> = com.bumptech.glide.request.target.Target<T>
