/*
 * Contract for asynchronously loading the detail returned after an inquiry is submitted.
 */
package cn.callalin.android.mars.student.manager

import app.inquiry.InquirySuccessCallback

/**
 * 询价详情加载器,用于获取提交询价后回来的信息
 */
interface InquiryDetailLoader {

    fun loadDetail(callback: InquirySuccessCallback?)
}
