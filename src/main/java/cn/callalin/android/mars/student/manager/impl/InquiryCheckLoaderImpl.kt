/*
 * Checks whether inquiry is enabled for a type and target id by running a background API task.
 * checkInquiry hands the parameters to CheckFetchTask. The task's request result is cast to
 * Boolean and passed to the callback.
 */
package cn.callalin.android.mars.student.manager.impl

import app.inquiry.BooleanCallback
import app.inquiry.api.InquiryApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.mars.student.manager.InquiryCheckLoader
import task.ApiCallback
import task.AsyncTaskRunner

class InquiryCheckLoaderImpl: InquiryCheckLoader {

    override fun checkInquiry(type: Int, targetId: Long, callback: BooleanCallback?) {
        AsyncTaskRunner.execute(CheckFetchTask(type, targetId, callback))
    }

    /**
     * Nested rather than inner, so it keeps its own parameter values and holds no reference to the
     * enclosing loader.
     */
    class CheckFetchTask(val type: Int, val targetId: Long, val callback: BooleanCallback?) : ApiCallback<Any>() {

        @Throws(ApiException::class, HttpException::class, InternalException::class)
        override fun request(): Any {
            val api = InquiryApi()
            return api.checkInquiryEnable(type, targetId)
        }

        override fun onSuccess(o: Any?) {
            // A null result stays null and is still forwarded, so the callback must handle
            // onResult(null). Only onSuccess reaches the callback, because this task overrides no
            // error hook.
            val enable = o as Boolean?
            handleResult(enable)
        }

        fun handleResult(enable: Boolean?) {
            callback?.onResult(enable)
        }
    }
}
