/*
 * A single callback that delivers a Boolean result, which may be null.
 */
package app.inquiry

interface BooleanCallback {
    fun onResult(result: Boolean?)
}
