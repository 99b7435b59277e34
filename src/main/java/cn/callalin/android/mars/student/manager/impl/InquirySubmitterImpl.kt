/*
 * Submits an inquiry on a background task, then refreshes the inquiry status and stores it in the
 * shared InquiryStatusManager. request() runs the create request and the status request in order,
 * saving their results in fields that onSuccess reads afterwards. The callback gets showLoading on
 * success and hideLoading on error.
 */
package cn.callalin.android.mars.student.manager.impl

import app.booking.EventStatistics
import app.inquiry.InquiryActionCallback
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.mars.student.api.po.InquiryStatusData
import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.manager.InquirySubmitter
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import request.InquiryCreateRequest
import request.InquiryStatusRequest
import task.ApiCallback
import task.AsyncTaskRunner

class InquirySubmitterImpl : InquirySubmitter {

    private var pending: Boolean = false
    /**
     * Shared by every submitInquiry call on this instance; onSuccess reads the value stored most
     * recently rather than its own argument.
     */
    private var statusData: InquiryStatusData? = null

    override fun submitInquiry(inquiryPost: InquiryPost, callback: InquiryActionCallback?) {
        AsyncTaskRunner.execute(object : ApiCallback<Any?>() {

            @Throws(Exception::class)
            override fun request(): Any {
                val api = InquiryCreateRequest()
                api.setParams(inquiryPost)
                pending = api.request()
                // Fetched only after the create request has returned without throwing.
                statusData = InquiryStatusRequest().requestStatus()
                return true
            }

            override fun onSuccess(o: Any?) {
                // A null status skips the cache update but still calls showLoading.
                if (statusData != null) {
                    val inquiryStatus = InquiryStatus.parseByInquiryStatusData(statusData)
                    InquiryStatusManager.getInstance().setStatus(inquiryStatus)
                }
                callback?.showLoading()
            }

            override fun onError(code: Int, msg: String, response: ApiResponse) {
                // The error message is not passed on: the callback is only told to hide loading,
                // and the failure is logged for statistics.
                callback?.hideLoading()
                EventStatistics.recordEvent("jiaxiao201605", "学车需求-提交-提交失败")
            }
        })
    }
}
