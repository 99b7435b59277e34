/* Stand-in for Glide's shortened request members (hI, b, aEZ, e, ad, O, gT, ab) that the app's Kotlin code calls. */
package com.bumptech.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

/** Loads as a bitmap. */
fun RequestManager.hI(): RequestBuilder<Bitmap> = asBitmap()

/** Adds a listener told of the load's outcome. */
fun <T> RequestBuilder<T>.b(listener: RequestListener<T>): RequestBuilder<T> = listener(listener)

/** Starts the load without a view target. */
fun <T> RequestBuilder<T>.aEZ(): FutureTarget<T> = submit()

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
