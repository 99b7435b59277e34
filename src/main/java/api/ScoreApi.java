/*
 * Configures the base API client for the score service with its own host and signing key. getScore
 * reads the score from the data object of a single GET.
 */
package api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

public class ScoreApi extends BaseApi {

    /**
     * Unlike CallalinUserApi, the host is private, and this class adds no authToken parameter.
     */
    private static String apiHost = "http://score.example";

    private static final String SIGN_KEY = "YOUR_SCORE_SIGN_KEY";

    @Override
    protected String getApiHost() {
        return apiHost;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    /**
     * 获取当前用户积分
     */
    public int getScore() throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet("/api/open/score/query-score.htm");
        // Only the score field of the response data is read and returned as the int result; the
        // rest of the response is ignored.
        return response.getData().getInteger("score");
    }
}
