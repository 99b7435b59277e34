/*
 * Extends SmsCodeView, so one implementer receives both the code-sending and the code-checking
 * callbacks.
 */
package contract;

/**
 * Hears how checking a phone's SMS code went, and how sending the code went before it.
 */
public interface AuthenticateView extends SmsCodeView {
    void onAuthenticatePhoneNumberSuccess(Boolean result);

    void onAuthenticatePhoneNumberError(int errorCode, String errorMessage);

    void onAuthenticatePhoneNumberNetError(String errorMessage);
}
