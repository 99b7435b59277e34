/*
 * A callback pair that asks its receiver to show or hide loading.
 */
package app.inquiry

interface InquiryActionCallback {

    fun showLoading()

    fun hideLoading()
}
