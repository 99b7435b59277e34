/*
 * Contract for loading a city's inquiry status and reporting the outcome through an optional
 * callback.
 */
package cn.callalin.android.mars.student.manager

import app.inquiry.InquiryStatusCallback

/**
 * 用于加载询价的信息.
 */
interface InquiryStatusLoader {

    fun loadInquiryStatus(cityCode: String, callback: InquiryStatusCallback?)
}
