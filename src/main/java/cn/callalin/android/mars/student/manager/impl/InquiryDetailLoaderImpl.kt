/*
 * Loads the detail produced after an inquiry submission on a background task and routes the
 * outcome to an InquirySuccessCallback. DetailFetchTask issues InquiryDetailRequest in request().
 * A non-null detail is then forwarded to onInquirySuccess, while onError calls onInquiryDismiss.
 */
package cn.callalin.android.mars.student.manager.impl

import app.inquiry.InquirySuccessCallback
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail
import cn.callalin.android.mars.student.manager.InquiryDetailLoader
import request.InquiryDetailRequest
import task.ApiCallback
import task.AsyncTaskRunner

class InquiryDetailLoaderImpl : InquiryDetailLoader {

    override fun loadDetail(callback: InquirySuccessCallback?) {
        AsyncTaskRunner.execute(DetailFetchTask(callback))
    }

    class DetailFetchTask(val callback: InquirySuccessCallback?) : ApiCallback<Any?>() {

        @Throws(ApiException::class, HttpException::class, InternalException::class)
        override fun request(): Any {
            return fetchDetail()
        }

        @Throws(ApiException::class, HttpException::class, InternalException::class)
        fun fetchDetail(): InquirySuccessDetail {
            val api = InquiryDetailRequest()
            return api.requestDetail()
        }

        override fun onSuccess(o: Any?) {
            // A null detail is dropped silently: neither onInquirySuccess nor onInquiryDismiss is
            // called, so a caller waiting on either gets no signal.
            val detail = o as InquirySuccessDetail?
            handleDetail(detail)
        }

        fun handleDetail(detail: InquirySuccessDetail?) {
            if (detail != null) {
                callback?.onInquirySuccess(detail)
            }
        }

        /**
         * Code, message and response are ignored; every error that reaches onError maps to the
         * same dismiss signal.
         */
        override fun onError(code: Int, msg: String?, response: ApiResponse?) {
            callback?.onInquiryDismiss()
        }
    }
}
