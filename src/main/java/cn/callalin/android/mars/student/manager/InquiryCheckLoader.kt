/*
 * Asynchronously checks whether inquiry is enabled for a type and target id.
 */
package cn.callalin.android.mars.student.manager

import app.inquiry.BooleanCallback

/**
 * 用于检查当前 数据的询价状态
 */
interface InquiryCheckLoader {

    fun checkInquiry(type: Int, targetId: Long, callback: BooleanCallback?)
}
