/*
 * loginByToken posts the token as the only form parameter to the token sign-in path. It reads the
 * answer data as a UserInfoResponse, the same type SMS sign-in returns. Request or server failures
 * come out as the declared exceptions.
 */
package onekey;

import java.util.ArrayList;
import java.util.List;

import api.CallalinUserApi;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import params.ApiParam;

/**
 * Signs in with the token the carrier's one-key sign-in handed out.
 */
public class OneKeyLoginApi extends CallalinUserApi {
    private static final String LOGIN_BY_TOKEN_PATH = "/api/open/v2/callalin-user/login-by-token.htm";

    public UserInfoResponse loginByToken(String token) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("token", token));
        return httpPost(LOGIN_BY_TOKEN_PATH, params).getData(UserInfoResponse.class);
    }
}
