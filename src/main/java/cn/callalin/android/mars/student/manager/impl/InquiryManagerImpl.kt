/*
 * Drives the inquiry submission flow for one InquiryView, moving it through numbered steps and
 * dialogs toward creating an inquiry record. submit branches on whether a school is set,
 * proceedSubmit on form validity and login, startInquiry on the cached inquiry status, and the
 * phone paths on the server's verification answer. Most branches end in createInquiryRecord; when
 * a valid status is cached, startInquiry opens the existing inquiry entrance instead. Network
 * calls run as ApiCallback tasks on AsyncTaskRunner. Their results update the shared
 * InquiryStatusManager, so other code reading it sees the new status.
 */
package cn.callalin.android.mars.student.manager.impl

import app.booking.EventStatistics
import app.booking.InquiryEntranceHelper
import app.inquiry.InquiryView
import app.inquiry.api.InquiryApi
import app.inquiry.data.PhoneVerifier
import app.inquiry.ui.PhoneConfirmDialog
import app.inquiry.ui.SignUpConfirmDialogFragment
import app.inquiry.ui.VerifyCodeDialog
import city.CityManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.api.po.InquiryStatusData
import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.manager.InquiryManager
import cn.callalin.android.mars.student.manager.eo.InquiryStatus
import cn.callalin.android.mars.student.refactor.business.inquiry.model.PhoneVerifyModel
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import com.quarador.jiakao.android.system.MyApplication
import request.InquiryCreateRequest
import request.InquiryStatusRequest
import task.ApiCallback
import task.AsyncTaskRunner
import inquirylistener.ReportConfirmListener

class InquiryManagerImpl(val processUI: InquiryView) : InquiryManager {
    /**
     * Step codes passed to processUI.setStep: submitCode when an inquiry starts, loginCode before
     * the phone login dialog, confirmCode when the confirm dialog is cancelled and idleCode after
     * it is confirmed.
     */
    companion object {
        val idleCode = 0
        val confirmCode = 1
        val submitCode = 2
        val loginCode = 3
    }

    /**
     * Written by the record task's request() and read in its onSuccess. Because it is a field, it
     * is shared by every createInquiryRecord call on this manager, and onSuccess reads whatever
     * value was stored last.
     */
    private var statusData: InquiryStatusData? = null
    private var pending: Boolean = false

    /**
     * Example: with schoolId 42 the user first confirms in SignUpConfirmDialogFragment; with
     * schoolId -1 the submission proceeds straight away.
     */
    override fun submit() {
        if (isSchoolSelected()) {
            showConfirmDialog()
        } else {
            proceedSubmit()
        }
    }

    override fun isSchoolSelected(): Boolean {
        // -1L in the settings marks that no school is chosen; any other id counts as selected.
        return MyApplication.getInstance().setting.schoolId != -1L
    }

    override fun showConfirmDialog() {
        // Without a fragment manager the dialog is skipped and the flow stops here, with no
        // fallback to proceedSubmit.
        val fragmentManager = processUI.getFragmentManager2()
        if (fragmentManager != null) {
            val dialog = SignUpConfirmDialogFragment()
            dialog.show(fragmentManager, "inquiryConfirmDialogFragment")
            dialog.setCancelable(true)
            // The listener receives this manager so that confirming can resume the flow through
            // proceedSubmit.
            dialog.setListener(ConfirmDialogListener(dialog, this))
        }
    }

    /**
     * A nested class cannot reach the outer instance, so the manager is passed in explicitly.
     */
    class ConfirmDialogListener(val dialog: SignUpConfirmDialogFragment, val manager: InquiryManagerImpl) : ReportConfirmListener {

        override fun onCancel() {
            dialog.dismiss()
            // Cancelling leaves the inquiry unsent and moves the view to confirmCode.
            manager.processUI?.setStep(confirmCode)
        }

        override fun onConfirm() {
            dialog.dismiss()
            manager.proceedSubmit()
            // Runs after proceedSubmit returns, so any step set synchronously inside it, such as
            // submitCode from startInquiry or loginCode from showPhoneDialog, is replaced by
            // idleCode.
            manager.processUI.setStep(idleCode)
        }
    }

    override fun proceedSubmit() {
        // If the view reports invalid input, nothing further happens here.
        if (processUI.isValid()) {
            val inquiryPost = processUI.getInquiryPost()
            // Logged-in users go to startInquiry. Others must first verify by code in
            // showPhoneDialog, and that path later refreshes the status from the server instead of
            // checking the cached one.
            if (isLogin()) {
                startInquiry(inquiryPost)
            } else {
                showPhoneDialog(inquiryPost)
            }
        }
    }

    override fun isLogin(): Boolean {
        return AccountManager.getInstance().isLogin
    }

    override fun startInquiry(inquiryPost: InquiryPost) {
        // The step is set before branching, so both the entrance path and the verification path
        // start at submitCode.
        processUI.setStep(submitCode)
        // With a cached status other than NONE or CANCEL, no new record is created;
        // InquiryEntranceHelper opens its entrance from the current activity instead.
        if (hasValidPriceStatus()) {
            InquiryEntranceHelper().checkStatusAndOpen(CallalinConfig.getCurrentActivity())
        } else {
            verifyPhone(inquiryPost)
        }
    }

    override fun hasValidPriceStatus(): Boolean {
        // Reads the cached status twice. For example, NONE gives false, CANCEL gives false and any
        // other value gives true.
        return InquiryStatusManager.getInstance().getStatus() != InquiryStatus.NONE &&
                InquiryStatusManager.getInstance().getStatus() != InquiryStatus.CANCEL
    }

    override fun verifyPhone(inquiryPost: InquiryPost) {
        // The anonymous task captures inquiryPost, so the dialog and record creation triggered
        // from onSuccess use the same post object.
        AsyncTaskRunner.execute(object : ApiCallback<Any?>() {
            @Throws(Exception::class)
            override fun request(): Any {
                return fetchPhoneVerify()
            }

            @Throws(Exception::class)
            fun fetchPhoneVerify(): PhoneVerifyModel {
                val api = InquiryApi()
                return api.checkPhoneVerify(inquiryPost)
            }

            override fun onSuccess(o: Any?) {
                val responseData = o as PhoneVerifyModel
                handlePhoneVerify(responseData)
            }

            fun handlePhoneVerify(phoneVerifyModel: PhoneVerifyModel) {
                // The server's answer decides the path: when verification is required the user
                // confirms a phone number first; otherwise the record is created at once.
                if (phoneVerifyModel.isVerifyRequired()) {
                    showPhoneVerifyDialog(inquiryPost, phoneVerifyModel)
                } else {
                    createInquiryRecord(inquiryPost)
                }
            }
        })
    }

    override fun showPhoneDialog(inquiryPost: InquiryPost) {
        // loginCode is set even when no fragment manager is available and no dialog appears.
        processUI.setStep(loginCode)
        val fragmentManager = processUI.getFragmentManager2()
        if (fragmentManager != null) {
            // Prefilled with the post's telephone number, which may be empty here.
            val dialog = VerifyCodeDialog.newInstance(inquiryPost.telephoneNumber)
            dialog.show(fragmentManager, VerifyCodeDialog.TAG)
            dialog.setCancelable(true)
            dialog.setSuccessListener(object : PhoneVerifier.VerifyCallback {
                override fun onError(code: Int, msg: String?, response: ApiResponse?) {
                    // A failed code only shows a toast; this listener neither retries nor resumes
                    // the flow.
                    MainThreadUtils.toast("验证失败")
                }

                override fun onSuccess2() {
                    // Login by code leads to checkInquiryStatus rather than startInquiry, so this
                    // path never consults hasValidPriceStatus.
                    checkInquiryStatus(inquiryPost)
                }
            })
        }
    }

    override fun checkInquiryStatus(inquiryPost: InquiryPost) {
        // 先刷新询价状态，再创建询价记录
        val cityCode = CityManager.getInstance().getCurrentCityCode()
        // The city code is read before the task starts, and the request captures that value.
        AsyncTaskRunner.execute(object : ApiCallback<Any?>() {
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
                val data = o as InquiryStatusData?
                handleStatus(data)
            }

            fun handleStatus(data: InquiryStatusData?) {
                // A null status leaves the cache untouched and, unlike the error paths below, does
                // not go on to createInquiryRecord.
                if (data != null) {
                    val inquiryStatus = InquiryStatus.parseByInquiryStatusData(data)
                    InquiryStatusManager.getInstance().setStatus(inquiryStatus)
                    createInquiryRecord(inquiryPost)
                }
            }

            override fun onError(code: Int, msg: String?, response: ApiResponse?) {
                // Errors still create the record, so a failed refresh does not block submission;
                // the cached status simply stays as it was.
                createInquiryRecord(inquiryPost)
            }

            // A status answer without data, or one that never arrived, fails the same way.
            override fun onException(e: Exception) {
                createInquiryRecord(inquiryPost)
            }
        })
    }

    override fun showPhoneVerifyDialog(inquiryPost: InquiryPost, phoneVerifyModel: PhoneVerifyModel) {
        val fragmentManager = processUI.getFragmentManager2()
        if (fragmentManager != null) {
            // The post's own number takes priority; only when it is empty does the phone from the
            // verify model fill in. For example, an empty post number with the model phone set
            // shows the model phone.
            val phone: String?
            if (StringUtils.isEmpty(inquiryPost.telephoneNumber)) {
                phone = phoneVerifyModel.phone
            } else {
                phone = inquiryPost.telephoneNumber
            }
            val dialog = PhoneConfirmDialog.newInstance(phone)
            dialog.show(fragmentManager, PhoneConfirmDialog.TAG)
            dialog.setCancelable(true)
            // The listener needs the dialog so it can dismiss it, and the manager so it can
            // continue with createInquiryRecord.
            dialog.setListener(PhoneVerifyListener(dialog, this, inquiryPost, phoneVerifyModel))
        }
    }

    class PhoneVerifyListener(val dialog: PhoneConfirmDialog,
                              val manager: InquiryManagerImpl,
                              val inquiryPost: InquiryPost,
                              val model: PhoneVerifyModel) : PhoneConfirmDialog.PhoneConfirmListener {
        override fun onPhoneEntered(phone: String?) {
            dialog.dismiss()
            // Mutates the caller's post, so the entered phone, even null, replaces any number it
            // had and is sent with the record.
            inquiryPost.telephoneNumber = phone
            manager.createInquiryRecord(inquiryPost)
        }
    }

    override fun createInquiryRecord(inquiryPost: InquiryPost) {
        // Called before the background request starts, so the view is notified of submission
        // whether or not creation succeeds.
        processUI.onSubmit()
        AsyncTaskRunner.execute(object : ApiCallback<Any?>() {
            @Throws(Exception::class)
            override fun request(): Any {
                val api = InquiryCreateRequest()
                api.setParams(inquiryPost)
                // Both requests run in one task, and the status is fetched only if the create
                // request returned without throwing.
                pending = api.request()
                statusData = InquiryStatusRequest().requestStatus()
                // The return value is a constant; onSuccess relies on the statusData field
                // instead.
                return true
            }

            override fun onSuccess(o: Any?) {
                // A null status leaves the cached InquiryStatusManager value unchanged, but the
                // view still reaches showLoading.
                if (statusData != null) {
                    val inquiryStatus = InquiryStatus.parseByInquiryStatusData(statusData)
                    InquiryStatusManager.getInstance().setStatus(inquiryStatus)
                }
                processUI.showLoading()
            }

            override fun onError(code: Int, msg: String, response: ApiResponse) {
                // The server message goes straight to the view, and a failure event is logged for
                // statistics.
                processUI.showError(msg)
                EventStatistics.recordEvent("jiaxiao201605", "学车需求-提交-提交失败")
            }
        })
    }
}
