/* Stand-in for Glide's shortened Target name (sr.n_2) that the app's Kotlin listeners use. */
package sr

typealias n_2<R> = com.bumptech.glide.request.target.Target<R>
