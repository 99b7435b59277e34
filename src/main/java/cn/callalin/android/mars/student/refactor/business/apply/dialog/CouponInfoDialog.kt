/*
 * Collects a name and phone number to claim the coupon of a prize record whose id arrives as the
 * prizeRecordId argument. A logged-in user gets name and phone prefilled and no code row. A guest
 * must first request an SMS code, whose CheckSmsResponse is kept in checkSmsResponse and starts a
 * countdown on the send button. The claim button then either verifies the code, logs in with the
 * returned user info and claims, or claims directly for a logged-in user. A successful claim
 * dismisses the dialog, shows a toast, opens the coupon page and calls onConfirmed.
 */
package cn.callalin.android.mars.student.refactor.business.apply.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import task.ApiCallback
import task.AsyncTaskRunner
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.CheckSmsResponse
import cn.callalin.android.account.api.data.UserInfoResponse
import cn.callalin.android.account.data.AuthUser
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.core.utils.WebPageLauncher
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpApi
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.DialogCouponInformationView
import cn.callalin.android.mars.student.refactor.common.model.VerifyCodeCountdown
import cn.callalin.android.mars.student.refactor.common.utils.TextFormatUtils
import com.quarador.jiakao.android.R
import app.dialog.BaseDialogFragment2
import login.SmsVerifyApi
import app.booking.EventStatistics

class CouponInfoDialog : BaseDialogFragment2() {

    /**
     * Null until a code request succeeds; while it is null, submitCoupon refuses a guest's claim
     * with a toast.
     */
    private var checkSmsResponse: CheckSmsResponse? = null
    /**
     * Stays 0 when the argument is absent, because getLong defaults to 0.
     */
    private var prizeRecordId: Long = 0
    /**
     * Set by the caller and invoked after a successful claim.
     */
    var onConfirmed: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_coupon_information, container, false) as DialogCouponInformationView
        arguments?.run {
            prizeRecordId = getLong(EXTRA_ID)
        }

        view.ivCancel.setOnClickListener {
            dismiss()
        }
        with(view.tvServiceAssignment) {
            // HTML markup lets the agreement title show in its own color.
            text = TextFormatUtils.fromHtmlText("领取表示已阅并同意<font color=\"#1da1d5\">《服务协议》</font>")
        }
        view.tvServiceAssignment.setOnClickListener {
            WebPageLauncher.open(context, "https://share.example/home-together/home.html")
        }

        val manager = AccountManager.getInstance()
        // Login state is read once, when the view is built. submitCoupon checks it again at tap
        // time, so the two may differ if the user logs in meanwhile.
        if (manager.isLogin()) {
            view.rlGetCode.visibility = View.GONE
            view.lineGetCode.visibility = View.GONE
            val user: AuthUser? = AccountManager.getInstance().getCurrentUser()
            if (user != null) {
                view.edtName.setText(user.nickname)
                view.edtPhone.setText(user.phone)
            }
        } else {
            view.rlGetCode.visibility = View.VISIBLE
            view.lineGetCode.visibility = View.VISIBLE
            view.tvGetCode.setOnClickListener {
                sendSmsCode(view)
            }
        }

        view.tvGet.setOnClickListener {
            EventStatistics.recordEvent("jiaxiao201605", "新用户福利-立即领取")
            submitCoupon(view)
        }
        return view
    }

    private fun submitCoupon(view: DialogCouponInformationView) {
        // Values are captured at tap time, before any background work, so later edits do not
        // change this submission.
        val name = view.edtName.text.toString()
        val phone = view.edtPhone.text.toString()
        val code = view.edtCode.text.toString()
        val manager = AccountManager.getInstance()
        if (!manager.isLogin()) {
            if (checkSmsResponse == null) {
                MainThreadUtils.toast("请获取验证码！")
            } else {
                // 未登录时先用验证码登录，再领取
                AsyncTaskRunner.execute(object : ApiCallback<UserInfoResponse>() {
                    fun verifySmsCode(): UserInfoResponse? {
                        // Uses the smsId of the latest code request together with the code and
                        // phone as entered now; a null stored response yields null.
                        return checkSmsResponse?.let {
                            SmsVerifyApi().verifySmsCode(
                                    it.smsId, code, phone)
                        }
                    }

                    override fun request(): UserInfoResponse? {
                        return verifySmsCode()
                    }

                    override fun onSuccess(response: UserInfoResponse?) {
                        response?.let {
                            // Login happens only when verification returned a response, but
                            // claimCoupon runs either way with the captured name and phone.
                            AccountManager.getInstance().login(response)
                        }
                        claimCoupon(name, phone)
                    }
                })
            }
        } else {
            claimCoupon(name, phone)
        }
    }

    private fun claimCoupon(name: String, phone: String) {
        AsyncTaskRunner.execute(object : ApiCallback<Boolean>() {
            override fun request(): Boolean {
                // Sends the entered name and phone together with the prizeRecordId read from the
                // arguments.
                return ApplyHttpApi().receiveCoupon(name, phone, prizeRecordId)
            }

            override fun onSuccess(aBoolean: Boolean?) {
                // The follow-up steps run on every onSuccess call, whatever Boolean it carries.
                dismiss()
                MainThreadUtils.toast("领取成功")
                WebPageLauncher.open(CallalinConfig.getContext(), "https://share.example/my-coupon/")
                onConfirmed?.invoke()
            }
        })
    }

    private fun sendSmsCode(view: DialogCouponInformationView) {
        val phone = view.edtPhone.text.toString()
        // Only emptiness is checked, so any non-empty text is sent as the phone number.
        if (phone.length > 0) {
            AsyncTaskRunner.execute(object : ApiCallback<CheckSmsResponse>() {
                fun requestSmsCode(): CheckSmsResponse {
                    val manager = AccountManager.getInstance()
                    return manager.getSmsApi().checkSms(phone, "", "", true)
                }

                override fun request(): CheckSmsResponse? {
                    return requestSmsCode()
                }

                override fun onSuccess(response: CheckSmsResponse?) {
                    // Replaces any earlier response, so a resent code's smsId is the one later
                    // verified.
                    checkSmsResponse = response
                    checkSmsResponse?.run {
                        // The countdown on the send button starts from restSeconds of the
                        // response.
                        VerifyCodeCountdown(view.tvGetCode).startCountdown(restSeconds)
                    }
                }
            })
        } else {
            MainThreadUtils.toast("请填写电话号码！")
        }
    }

    companion object {
        /**
         * Shared by newInstance, which writes the id, and onCreateView, which reads it back.
         */
        val EXTRA_ID = "prizeRecordId"

        fun newInstance(prizeRecordId: Long): CouponInfoDialog {
            val dialog = CouponInfoDialog()
            val bundle = Bundle().apply {
                putLong(EXTRA_ID, prizeRecordId)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

}
