/*
 * Makes two blocking posts to the SMS authentication service: one asks it to send a code to the
 * phone, the other sends back the phone and the typed code for checking. sendVerificationCode
 * reports only whether the server accepted the request, while authenticate parses the answer's
 * data as its Boolean verdict. Both throw the API base's exceptions on failure.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import params.ApiParam;

/**
 * Sends an SMS code to a phone and checks the code the user typed.
 */
public class AuthenticatePhoneNumberApi extends BaseApi {
    private static final String PATH_GENERATE_AUTH_CODE = "/api/open/v3/sms-authenticate/generate-auth-code.htm";
    private static final String PATH_AUTHENTICATE = "/api/open/v3/sms-authenticate/authenticate.htm";

    @Override
    protected String getApiHost() {
        // Overriding the base host sends these requests to this service's own host instead of the
        // default one.
        return "https://ershouche.example";
    }

    public Boolean sendVerificationCode(String phone) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("phone", phone));
        return httpPost(PATH_GENERATE_AUTH_CODE, params).isSuccess();
    }

    /** True when the code is the one sent to the phone. */
    public Boolean authenticate(String phone, String authCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("phone", phone));
        params.add(new ApiParam("authCode", authCode));
        return httpPost(PATH_AUTHENTICATE, params).getData(Boolean.class);
    }
}
