/*
 * Checks with one GET whether a telephone number still needs SMS verification. It turns the
 * server's verifyRequired flag into an already-verified answer.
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
 * Asks whether a phone has passed an SMS check, through the same service the inquiry forms use.
 */
public class PhoneNumberAuthStatusApi extends BaseApi {
    private static final String PATH_CHECK_PHONE_VERIFY = "/api/open/v3/user-inquiry/check-phone-verify.htm";

    @Override
    protected String getApiHost() {
        return "https://ershouche.example";
    }

    /** True when the phone needs no SMS check any more. */
    public Boolean getAuthStatus(String phone) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("telephoneNumber", phone));
        // The flag is negated, so verifyRequired true gives false. A missing flag reads as false
        // through getBooleanValue, which gives true. The result is boxed from a primitive, so it
        // is never null; failures throw instead.
        return !httpGet(appendQuery(PATH_CHECK_PHONE_VERIFY, params)).getData().getBooleanValue("verifyRequired");
    }
}
