/*
 * Loads a city's inquiry status on a background task, stores the parsed status in the shared
 * InquiryStatusManager and reports it to an optional callback. StatusFetchTask sends
 * InquiryStatusRequest for the given city code. A non-null answer is parsed and cached before
 * onStatusChanged fires, while onError maps to onStatusError.
 */
package cn.callalin.android.mars.student.manager.impl

import app.inquiry.InquiryStatusCallback
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.mars.student.api.po.InquiryStatusData
import cn.callalin.android.mars.student.manager.InquiryStatusLoader
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import request.InquiryStatusRequest
import task.ApiCallback
import task.AsyncTaskRunner

class InquiryStatusLoaderImpl : InquiryStatusLoader {

    override fun loadInquiryStatus(cityCode: String, callback: InquiryStatusCallback?) {
        AsyncTaskRunner.execute(StatusFetchTask(cityCode, callback))
    }

    class StatusFetchTask(val cityCode: String, val callback: InquiryStatusCallback?) : ApiCallback<Any?>() {

        @Throws(ApiException::class, HttpException::class, InternalException::class)
        override fun request(): Any? {
            return fetchStatus()
        }

        @Throws(ApiException::class, HttpException::class, InternalException::class)
        fun fetchStatus(): InquiryStatusData? {
            val api = InquiryStatusRequest()
            api.setCityCode(cityCode)
            return api.requestStatus()
        }

        override fun onSuccess(o: Any?) {
            // Casting to InquiryStatusData? lets a null answer reach handleStatus instead of
            // throwing.
            val data = o as InquiryStatusData?
            handleStatus(data)
        }

        override fun onError(code: Int, msg: String?, response: ApiResponse?) {
            // Error details are ignored; the callback only learns that loading failed.
            callback?.onStatusError()
        }

        fun handleStatus(data: InquiryStatusData?) {
            // A null answer triggers neither callback method, so the caller gets no signal.
            if (data != null) {
                val inquiryStatus = InquiryStatus.parseByInquiryStatusData(data)
                // The cache is updated before notifying, so a callback that reads
                // InquiryStatusManager sees the new value.
                InquiryStatusManager.getInstance().setStatus(inquiryStatus)
                callback?.onStatusChanged(inquiryStatus)
            }
        }
    }
}
