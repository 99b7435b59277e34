/*
 * Receives an InquirySuccessDetail on success, or a dismissal that carries no data.
 */
package app.inquiry

import cn.callalin.android.mars.student.api.po.InquirySuccessDetail

interface InquirySuccessCallback {

    fun onInquirySuccess(detail: InquirySuccessDetail)

    fun onInquiryDismiss()
}
