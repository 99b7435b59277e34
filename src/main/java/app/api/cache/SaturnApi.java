/*
 * Client for two open endpoints: one fetches the newest topics for a user, the other returns
 * WendaJsonData for a school code. Each call sends a single POST parameter through the base
 * class's httpPost and parses the response data as either a list or a single object. The host,
 * signing key and extra parameters come from the SaturnManager singleton through the overrides
 * below.
 */
package app.api.cache;

import params.ApiParam;
import saturn.SaturnManager;

import cn.callalin.android.core.api.cache.BaseCacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.student.refactor.business.saturn.data.WendaJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaturnApi extends BaseCacheApi {
    private static final String USER_ID_KEY = "userId";
    private static final String JIAXIAO_CODE_KEY = "jiaxiaoCode";

    /**
     * Returns the response's data array parsed as TopicListJsonData. The three checked exceptions
     * from httpPost pass straight to the caller.
     */
    public List<TopicListJsonData> getNewestTopics(String userId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam(USER_ID_KEY, userId));
        return httpPost("/api/open/business/jiaolianbaodian/newest-topic.htm", params).getDataArray(TopicListJsonData.class);
    }

    public WendaJsonData getWendaHome(String jiaxiaoCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam(JIAXIAO_CODE_KEY, jiaxiaoCode));
        return httpPost("/api/open/business/jiaxiao-wenda/home.htm", params)
                .getData(WendaJsonData.class);
    }

    @Override
    protected String getApiHost() {
        return SaturnManager.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnManager.getInstance().getSignKey();
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // A new map is built on each call, so the version is read from SaturnManager every time
        // and placed under the _saturnVersion key.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("_saturnVersion", SaturnManager.getInstance().getVersion());
        return extraParams;
    }
}
