/*
 * Binds a third-party account to the signed-in user in two posts that must run in order.
 * requestThirdBind sends the third party's identity and profile and returns the whole response,
 * from which the caller takes the token. confirmBind then posts that token and parses the answer's
 * data as the updated user. Both calls block on the network and throw the API base's exceptions on
 * failure, so Android requires them to run off the main thread.
 */
package accountapi;

import java.util.ArrayList;
import java.util.List;

import api.CallalinUserApi;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import params.ApiParam;

/**
 * Binds a QQ or WeChat account to the signed-in user: the bind request answers a token, and
 * confirming with the token answers the updated user.
 */
public class ThirdBindApi extends CallalinUserApi {
    private static final String BIND_PATH = "/api/open/v2/callalin-user/bind-third.htm";
    private static final String CONFIRM_PATH = "/api/open/v2/callalin-user/confirm-bind-third.htm";

    /**
     * Each profile field is posted under its own key, and the response comes back unparsed.
     */
    public ApiResponse requestThirdBind(ThirdLoginRequest request) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("thirdParty", request.getThirdParty()));
        params.add(new ApiParam("openId", request.getOpenId()));
        params.add(new ApiParam("unionId", request.getUnionId()));
        params.add(new ApiParam("avatar", request.getAvatar()));
        params.add(new ApiParam("gender", request.getGender()));
        params.add(new ApiParam("nickname", request.getNickname()));
        return httpPost(BIND_PATH, params);
    }

    public UpdateUserInfo confirmBind(String token) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("token", token));
        return httpPost(CONFIRM_PATH, params).getData(UpdateUserInfo.class);
    }
}
