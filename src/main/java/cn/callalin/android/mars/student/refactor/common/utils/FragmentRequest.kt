/*
 * Runs a blocking request through AsyncTaskRunner on behalf of a Fragment and hands the result
 * back through callbacks.
 */
package cn.callalin.android.mars.student.refactor.common.utils

import android.support.v4.app.Fragment
import task.ApiCallback
import task.AsyncTaskRunner
import cn.callalin.android.core.api.ApiResponse

fun<T> Fragment.requestWithCallback(request: () -> T, callback: (T?) -> Unit,
                                    errorCallback: ((String?) -> Unit)? = null,
                                    cancelable: Boolean = true) {
    // Nothing is started for a fragment that is not attached.
    if (!isAdded) {
        return
    }

    AsyncTaskRunner.execute(object : ApiCallback<T>(cancelable) {
        override fun request(): T {
            return request.invoke()
        }

        override fun onSuccess(responseData: T?) {
            // The fragment may have been detached while the request ran, and in that case the
            // result is dropped without calling callback.
            if (!isAdded) {
                return
            }
            callback(responseData)
        }

        override fun onError(code: Int, message: String?, response: ApiResponse?) {
            // The base handling runs first, then errorCallback gets the message; for exceptions
            // this is the exception's message, which may be null.
            super.onError(code, message, response)
            errorCallback?.invoke(message)
        }

        override fun onException(e: Exception?) {
            super.onException(e)
            errorCallback?.invoke(e?.message)
        }

    })
}

/** The same with the callback as a trailing lambda: requestWithCallback({ request }) { result -> ... }. */
fun <T> Fragment.requestWithCallback(request: () -> T, callback: (T?) -> Unit) =
        requestWithCallback(request, callback, null)
