/* Stand-in for Glide's shortened request members (hI, b, aEZ, e, ad) that the app's Kotlin code calls. */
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
