/*
 * Submits an inquiry post and reports the outcome through an optional callback, which may be null.
 */
package cn.callalin.android.mars.student.manager

import app.inquiry.InquiryActionCallback
import cn.callalin.android.mars.student.api.to.InquiryPost

/**
 * 询价提交的接口
 */
interface InquirySubmitter {

    fun submitInquiry(inquiryPost: InquiryPost, callback: InquiryActionCallback?)
}
