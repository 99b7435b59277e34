/*
 * A single method receives the dialled number as a plain string.
 */
package calllog

/**
 * Told which number CallPhoneHelper dialled, once the dialler has been opened.
 */
interface CallLogCallback {
    fun onPhoneSelected(selectedNumber: String)
}
