/*
 * verifySmsCode creates a new AccountApi on every call and passes the SMS id, code and phone
 * straight to loginBySms. Its result and its three exceptions are exactly those of that call.
 */
package login;

import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import network.AccountApi;

/**
 * Checks an SMS code sent to a phone; a right code signs the phone's user in and answers the user.
 */
public class SmsVerifyApi {

    public UserInfoResponse verifySmsCode(String smsId, String smsCode, String phone)
            throws InternalException, ApiException, HttpException {
        return new AccountApi().loginBySms(smsId, smsCode, phone);
    }
}
