/*
 * Configures the base API client for one service: its host, its signing key, and extra parameters
 * that carry the current user's authToken when one exists. getUserProfile posts a callalinId and
 * maps the returned data to an AuthUser.
 */
package api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallalinUserApi extends BaseApi {

    /**
     * Public and not final, so other code can replace the host; getApiHost reads it on every call,
     * so a change applies to later requests.
     */
    public static String apiHost = "https://auth.example";

    public static final String SIGN_KEY = "YOUR_AUTH_SIGN_KEY";

    @Override
    protected String getApiHost() {
        return apiHost;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // A new map is built on each call, so a login or logout is picked up at once. It stays
        // empty when there is no current user or the token is empty.
        Map<String, String> result = new HashMap<>();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            final String authToken = user.getAuthToken();
            if (StringUtils.isNotEmpty(authToken)) {
                result.put("authToken", authToken);
            }
        }
        return result;
    }

    /**
     * 获取用户信息
     *
     * @param callalinId 用户ID
     */
    public AuthUser getUserProfile(String callalinId) throws InternalException, ApiException, HttpException {
        List<params.ApiParam> params = new ArrayList<>();
        params.add(new params.ApiParam("callalinId", callalinId));
        // callalinId is sent as a POST parameter, and the data field is mapped to AuthUser.
        return super.httpPost("/api/open/v2/callalin-user/profile.htm", params).getData(AuthUser.class);
    }
}
