/*
 * Wraps two AuthenticatePhoneNumberApi calls, sending a code and checking one. Each call runs
 * through AsyncTaskRunner with an ApiCallback whose three outcomes map one to one onto
 * AuthenticateView methods. attachView must come first, because every outcome dereferences view.
 * The presenter keeps no other state, so overlapping requests each report on their own.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import api.AuthenticatePhoneNumberApi;
import cn.callalin.android.core.api.ApiResponse;
import contract.AuthenticateView;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Sends an SMS code to a phone and checks the code typed, telling the view each answer.
 */
public class AuthenticatePhoneNumberPresenter {
    private final AuthenticatePhoneNumberApi api;
    private AuthenticateView view;

    public AuthenticatePhoneNumberPresenter(AuthenticatePhoneNumberApi api) {
        this.api = api;
    }

    public void attachView(AuthenticateView view) {
        this.view = view;
    }

    public void sendVerificationCode(final String phone) {
        AsyncTaskRunner.execute(new ApiCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                // The Boolean is passed on as it comes, null included; the view decides what it
                // means.
                return api.sendVerificationCode(phone);
            }

            @Override
            public void onSuccess(Boolean result) {
                view.onSendVerificationCodeSuccess(result);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                view.onSendVerificationCodeError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                view.onSendVerificationCodeNetError(exception.getMessage());
            }
        });
    }

    public void authenticatePhoneNumber(final String phone, final String authCode) {
        AsyncTaskRunner.execute(new ApiCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                // BargainDialogFragment treats only true as a passed check; null or false count as
                // a wrong code.
                return api.authenticate(phone, authCode);
            }

            @Override
            public void onSuccess(Boolean result) {
                view.onAuthenticatePhoneNumberSuccess(result);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                view.onAuthenticatePhoneNumberError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                // Only the exception's message is passed on, and it can be null.
                view.onAuthenticatePhoneNumberNetError(exception.getMessage());
            }
        });
    }
}
