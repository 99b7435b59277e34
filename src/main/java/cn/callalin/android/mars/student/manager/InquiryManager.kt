/*
 * Contract for the whole inquiry submission flow: the submit entry point, school confirmation,
 * login or phone verification, status checks and finally creation of the inquiry record.
 * Implementations chain these calls, with each step deciding which method runs next.
 */
package cn.callalin.android.mars.student.manager

import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.refactor.business.inquiry.model.PhoneVerifyModel

/**
 * 询价的统一管理类
 */
interface InquiryManager {

    fun submit()
    fun isSchoolSelected(): Boolean
    fun showConfirmDialog()
    fun proceedSubmit()
    fun isLogin(): Boolean
    fun startInquiry(inquiryPost: InquiryPost)
    fun hasValidPriceStatus(): Boolean
    fun verifyPhone(inquiryPost: InquiryPost)
    fun showPhoneDialog(inquiryPost: InquiryPost)
    fun checkInquiryStatus(inquiryPost: InquiryPost)
    fun showPhoneVerifyDialog(inquiryPost: InquiryPost, phoneVerifyModel: PhoneVerifyModel)
    fun createInquiryRecord(inquiryPost: InquiryPost)
}
