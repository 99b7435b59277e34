/*
 * A view contract: callers read its InquiryPost, check validity, submit, set numbered steps, and
 * show loading or error messages.
 */
package app.inquiry

import android.support.v4.app.FragmentManager
import cn.callalin.android.mars.student.api.to.InquiryPost

interface InquiryView {

    fun getInquiryPost(): InquiryPost

    fun setStep(step: Int)

    fun showLoading()

    fun showError(msg: String)

    fun isValid(): Boolean

    fun onSubmit()

    fun getFragmentManager2(): FragmentManager?
}
