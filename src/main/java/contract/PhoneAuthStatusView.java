/*
 * The answer is a boxed Boolean. Server errors carry a code, and connection failures only a
 * message.
 */
package contract;

/**
 * Hears whether a phone has passed an SMS check before.
 */
public interface PhoneAuthStatusView {
    void onGetPhoneNumberAuthStatusSuccess(Boolean hasVerified);

    void onGetPhoneNumberAuthStatusError(int errorCode, String errorMessage);

    void onGetPhoneNumberAuthStatusNetError(String errorMessage);
}
