/*
 * Asks PhoneNumberAuthStatusApi whether a phone is verified, inside a callback run by
 * AsyncTaskRunner. The answer or the failure goes to a PhoneAuthStatusView. attachView has to come
 * before the first answer, since every outcome dereferences view.
 */
package cn.callalin.drunkremind.android.lib.detail.presenter;

import api.PhoneNumberAuthStatusApi;
import cn.callalin.android.core.api.ApiResponse;
import contract.PhoneAuthStatusView;
import task.ApiCallback;
import task.AsyncTaskRunner;

/**
 * Asks whether a phone has passed an SMS check and tells the view.
 */
public class PhoneNumberAuthStatusPresenter {
    private final PhoneNumberAuthStatusApi api;
    private PhoneAuthStatusView view;

    public PhoneNumberAuthStatusPresenter(PhoneNumberAuthStatusApi api) {
        this.api = api;
    }

    public void attachView(PhoneAuthStatusView view) {
        this.view = view;
    }

    public void getPhoneNumberAuthStatus(final String phone) {
        AsyncTaskRunner.execute(new ApiCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return api.getAuthStatus(phone);
            }

            @Override
            public void onSuccess(Boolean hasVerified) {
                // The boxed Boolean reaches the view unchanged, so the view has to handle null as
                // well as true and false.
                view.onGetPhoneNumberAuthStatusSuccess(hasVerified);
            }

            @Override
            public void onError(int code, String message, ApiResponse response) {
                view.onGetPhoneNumberAuthStatusError(code, message);
            }

            @Override
            public void onException(Exception exception) {
                // Only the exception's message is passed on, and it may be null.
                view.onGetPhoneNumberAuthStatusNetError(exception.getMessage());
            }
        });
    }
}
