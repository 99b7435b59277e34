/*
 * Each method builds its parameters as ApiParam pairs, sends them to a fixed path on the inherited
 * user-service host and converts the response data into a typed answer. Every failure surfaces as
 * one of the three declared exceptions. The flow runs from a captcha via getPopupCaptcha, to
 * checkSms or requestVoiceSms with it, to loginBySms with the SMS id and the code the user
 * entered.
 */
package network;

import java.util.ArrayList;
import java.util.List;

import api.CallalinUserApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import params.ApiParam;

/**
 * Sign-in requests to the user service: the picture captcha, sending an SMS code (or having it
 * read out by phone) and signing in with it.
 */
public class AccountApi extends CallalinUserApi {
    /** Where a picture captcha is asked for. */
    public static final String POPUP_CAPTCHA_PATH = "/api/open/v2/callalin-user/popup-captcha.htm";
    private static final String CHECK_SMS_PATH = "/api/open/v2/callalin-user/check-sms.htm";
    private static final String VOICE_SMS_PATH = "/api/open/v2/callalin-user/voice-sms.htm";
    private static final String LOGIN_SMS_PATH = "/api/open/v2/callalin-user/login-sms.htm";
    /**
     * All paths are relative to the host that the user-service base class supplies.
     */
    private static final String AUTH_REAL_NAME_PATH = "/api/open/v2/callalin-user/auth-real-name.htm";

    public PopupCaptchaResponse getPopupCaptcha() throws InternalException, ApiException, HttpException {
        return httpGet(POPUP_CAPTCHA_PATH).getData(PopupCaptchaResponse.class);
    }

    /** Sends an SMS code to the phone; the captcha is left out when skipped. */
    public CheckSmsResponse checkSms(String phone, String captchaId, String captchaCode, boolean skipCaptcha)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("phoneNumber", phone));
        params.add(new ApiParam("captchaId", captchaId));
        params.add(new ApiParam("captchaCode", captchaCode));
        // The flag is sent as the text true or false. The captcha id and code are still sent when
        // skipCaptcha is true.
        params.add(new ApiParam("skipCaptcha", String.valueOf(skipCaptcha)));
        return httpPost(CHECK_SMS_PATH, params).getData(CheckSmsResponse.class);
    }

    /** Has the code read out by a phone call instead of sent by SMS. */
    public CheckSmsResponse requestVoiceSms(String phone, String captchaId, String captchaCode, boolean skipCaptcha)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("phoneNumber", phone));
        params.add(new ApiParam("captchaId", captchaId));
        params.add(new ApiParam("captchaCode", captchaCode));
        params.add(new ApiParam("skipCaptcha", String.valueOf(skipCaptcha)));
        // Takes the same parameters as checkSms; only the path differs.
        return httpPost(VOICE_SMS_PATH, params).getData(CheckSmsResponse.class);
    }

    public UserInfoResponse loginBySms(String smsId, String smsCode, String phone)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("smsId", smsId));
        params.add(new ApiParam("smsCode", smsCode));
        params.add(new ApiParam("phoneNumber", phone));
        // The response data is read as a UserInfoResponse, the same type that token sign-in in
        // OneKeyLoginApi answers with.
        return httpPost(LOGIN_SMS_PATH, params).getData(UserInfoResponse.class);
    }

    /** Has the signed-in user's real name checked against the ID number; true once certified. */
    public boolean authRealName(String realName, String idCardNumber)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("realName", realName));
        params.add(new ApiParam("idCardNumber", idCardNumber));
        // getBooleanValue yields false when certified is absent, so only an explicit true counts
        // as certified.
        return httpPost(AUTH_REAL_NAME_PATH, params).getData().getBooleanValue("certified");
    }
}
