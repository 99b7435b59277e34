/*
 * Runs SMS phone verification in two background steps. sendVerifyCode asks the account service for
 * an SMS check, stores the response and starts a countdown on the given text view. verifyPhone
 * then logs in with the stored SMS id plus the code and phone taken from the model. The
 * smsResponse field is the only state shared between the steps, so verifyPhone depends on
 * sendVerifyCode having succeeded before it. getSmsResponse exposes that stored response.
 */
package app.inquiry.data;

import android.widget.TextView;

import network.AccountApi;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.student.refactor.business.inquiry.model.InquiryContentModel;
import cn.callalin.android.mars.student.refactor.common.model.VerifyCodeCountdown;

import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * 手机验证的api封装
 */
public class PhoneVerifier {
    private CheckSmsResponse smsResponse;

    public void sendVerifyCode(final String phone, final TextView timerTextView) {
        AsyncTaskRunner.execute(new ApiCallback<CheckSmsResponse>() {

            @Override
            public CheckSmsResponse request() throws Exception {
                return requestSmsCheck();
            }

            @Override
            public void onSuccess(CheckSmsResponse checkSmsResponse) {
                handleSmsResponse(checkSmsResponse);
            }

            public CheckSmsResponse requestSmsCheck() throws Exception {
                return AccountManager.getInstance().getSmsApi().checkSms(phone, "", "", true);
            }

            public void handleSmsResponse(CheckSmsResponse respponse) {
                smsResponse = respponse;
                // With a null view no countdown runs, but the response is still kept for
                // verifyPhone.
                if (timerTextView != null) {
                    VerifyCodeCountdown countdown = new VerifyCodeCountdown(timerTextView);
                    // The countdown length is the remaining-seconds value from the server
                    // response.
                    countdown.startCountdown(smsResponse.getRestSeconds());
                }
            }
        });
    }

    public void verifyPhone(final InquiryContentModel model, final VerifyCallback callback) {
        AsyncTaskRunner.execute(new ApiCallback<UserInfoResponse>() {

            @Override
            public UserInfoResponse request() throws Exception {
                return requestVerify();
            }

            @Override
            public void onSuccess(UserInfoResponse userInfoResponse) {
                handleVerifyResponse(userInfoResponse);
            }

            @Override
            public void onError(int errorCode, String errorMsg, ApiResponse apiResponse) {
                // The callback may be null, in which case the error is dropped.
                if (callback != null) {
                    callback.onError(errorCode, errorMsg, apiResponse);
                }
            }

            public UserInfoResponse requestVerify() throws Exception {
                // smsResponse is read when the task runs, so it is the response of the latest
                // successful sendVerifyCode. If none has succeeded, it is null at this point.
                return new AccountApi().loginBySms(smsResponse.getSmsId(), model.getCode(), model.getPhone());
            }

            public void handleVerifyResponse(UserInfoResponse userInfoResponse) {
                // The user is logged in with the returned info before the callback fires, so the
                // callback already sees the logged-in account.
                AccountManager.getInstance().login(userInfoResponse);
                if (callback != null) {
                    callback.onSuccess2();
                }
            }
        });
    }

    public CheckSmsResponse getSmsResponse() {
        return smsResponse;
    }

    /**
     * Receives the outcome of verifyPhone: onSuccess2 after login, and onError with the code,
     * message and response of a failed request.
     */
    public interface VerifyCallback {
        void onSuccess2();

        void onError(int errorCode, String errorMsg, ApiResponse apiResponse);
    }
}
