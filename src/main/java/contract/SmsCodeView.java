/*
 * The result is a boxed Boolean. Server errors carry a code and message, and network failures only
 * a message.
 */
package contract;

/**
 * Hears how sending an SMS code to a phone went.
 */
public interface SmsCodeView {
    void onSendVerificationCodeSuccess(Boolean result);

    void onSendVerificationCodeError(int errorCode, String errorMessage);

    void onSendVerificationCodeNetError(String errorMessage);
}
