/*
 * Reports either a changed InquiryStatus or an error that carries no details.
 */
package app.inquiry

import cn.callalin.android.mars.student.manager.eo.InquiryStatus

interface InquiryStatusCallback {

    fun onStatusChanged(inquiryStatus: InquiryStatus)

    fun onStatusError()
}
