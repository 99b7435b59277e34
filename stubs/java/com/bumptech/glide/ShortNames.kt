/* Stand-in for Glide's shortened request members (hI, b, aEZ, e, ad, O, gT, ab) that the app's Kotlin code calls. */
package com.bumptech.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/** Loads as a bitmap. */
fun RequestManager.hI(): RequestBuilder<Bitmap> = asBitmap()

/** Adds a listener told of the load's outcome. */
fun <T> RequestBuilder<T>.b(listener: RequestListener<T>): RequestBuilder<T> = listener(listener)

/** Starts the load without a view target; its listener hears of it on the main thread, as a view target's does. */
fun <T> RequestBuilder<T>.aEZ(): Target<T> = into(object : CustomTarget<T>() {
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {}

    override fun onLoadCleared(placeholder: Drawable?) {}
})

/** Applies the bitmap transformation. */
fun RequestOptions.e(transformation: Transformation<Bitmap>): RequestOptions = transform(transformation)

/** The picture shown while the load runs. */
fun RequestOptions.ad(resourceId: Int): RequestOptions = placeholder(resourceId)

/** Keeps the load out of (true) or in (false) the memory cache. */
fun RequestOptions.O(skip: Boolean): RequestOptions = skipMemoryCache(skip)

/** Shows the picture without a fade. */
fun RequestOptions.gT(): RequestOptions = dontAnimate()

/** The picture shown when the load fails. */
fun RequestOptions.ab(resourceId: Int): RequestOptions = error(resourceId)
