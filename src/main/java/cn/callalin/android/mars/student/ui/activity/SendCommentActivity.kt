/*
 * Opens the comment-writing screen only after a permission check passes. launch and
 * launchForResult each queue an ApiCallback on AsyncTaskRunner. Its request calls
 * checkCommentPermission with the place token and topic id, and only a true result starts
 * SendCommentActivity with the ExtraCommentData in its extras. The two callbacks differ in the
 * loading flag they pass and in whether the caller gets a result back. onCreate then forwards
 * those extras to SendCommentFragment as its arguments.
 */
package cn.callalin.android.mars.student.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.student.refactor.common.activity.BaseRightCloseActivity
import cn.callalin.android.mars.student.ui.fragment.SendCommentFragment
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import comment.CommentPermissionApi
import task.ApiCallback
import task.AsyncTaskRunner
import kotlin.jvm.JvmStatic

class SendCommentActivity: BaseRightCloseActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        val fragment = SendCommentFragment()
        // Forwarding the extras passes the ExtraCommentData stored under extraCommentDataKey
        // through to the fragment.
        fragment.arguments = intent.extras
        showFragment(fragment)
    }

    override fun getTitleText(): String = "评价"

    // <editor-fold desc="Launch">

    companion object launcher {
        @JvmStatic
        val extraCommentDataKey = "extra_comment_data"
        @JvmStatic
        val commentKey = "comment"

        @JvmStatic
        fun launch(activity: Activity, extraCommentData: ExtraCommentData) {
            // Nothing starts here directly: the screen opens later from onSuccess, and only if the
            // permission check returns true. false is passed as showLoading.
            AsyncTaskRunner.execute(SubmitCallback(extraCommentData, activity, false))
        }

        @JvmStatic
        fun launchForResult(activity: Activity, extraCommentData: ExtraCommentData, requestCode: Int) {
            // This callback uses ApiCallback's no-argument constructor, so its loading behaviour
            // is that constructor's default. requestCode is kept for startActivityForResult.
            AsyncTaskRunner.execute(SubmitForResultCallback(extraCommentData, activity, requestCode))
        }

        private class SubmitCallback(private val extraCommentData: ExtraCommentData, private val activity: Activity,
                                     showLoading: Boolean) : ApiCallback<Boolean>(showLoading) {
            override fun request(): Boolean {
                // Runs through AsyncTaskRunner. topicId is sent in its string form, so 42 becomes
                // "42".
                return CommentPermissionApi()
                        .checkCommentPermission(extraCommentData.placeToken, extraCommentData.topicId.toString())
            }

            override fun onSuccess(o: Boolean?) {
                startOnSuccess(o)
            }

            override fun onError(code: Int, message: String?, response: ApiResponse?) {
                // After the base handling, the server message is shown as a toast and no screen is
                // opened.
                super.onError(code, message, response)
                MainThreadUtils.toast(message)
            }

            private fun startOnSuccess(isSuccess: Boolean?) {
                // A null or false result ends the flow silently: no activity starts and no message
                // is shown.
                if (isSuccess != null && isSuccess) {
                    val intent = Intent(activity, SendCommentActivity::class.java)
                    intent.putExtra(SendCommentActivity.extraCommentDataKey, extraCommentData)
                    activity.startActivity(intent)
                }
            }
        }

        private class SubmitForResultCallback(private val extraCommentData: ExtraCommentData,
                                              private val activity: Activity, private val requestCode: Int) : ApiCallback<Boolean>() {
            override fun request(): Boolean {
                return CommentPermissionApi()
                        .checkCommentPermission(extraCommentData.placeToken, extraCommentData.topicId.toString())
            }

            override fun onSuccess(o: Boolean?) {
                startForResultOnSuccess(o)
            }

            override fun onError(code: Int, message: String?, response: ApiResponse?) {
                super.onError(code, message, response)
                MainThreadUtils.toast(message)
            }

            private fun startForResultOnSuccess(isSuccess: Boolean?) {
                if (isSuccess != null && isSuccess) {
                    val intent = Intent(activity, SendCommentActivity::class.java)
                    intent.putExtra(SendCommentActivity.extraCommentDataKey, extraCommentData)
                    // The result comes back to the launching activity's onActivityResult under
                    // requestCode.
                    activity.startActivityForResult(intent, requestCode)
                }
            }
        }
    }

    // </editor-fold>

}
