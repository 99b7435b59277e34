/*
 * Wraps two school ranking endpoints on the Mars API host. One POST returns a paged ranking list
 * that also covers the user's saved school. One GET reports whether a city has passing-rate data.
 */
package app.ranking.api;

import params.ApiParam;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingList;

import com.quarador.jiakao.android.system.AppSetting;
import com.quarador.jiakao.android.system.MyApplication;

import urlbuilder.UrlParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校排行榜
 */
public class SchoolRankApi extends BaseApi {
    private static final String SCHOOL_RANK_PATH = "/api/open/v3/jiaxiao/list-rank.htm";
    private static final String CITY_PASSING_RATE_PATH = "/api/open/v3/jiaxiao/city-has-passing-rate.htm";

    private static final String CITY_CODE_KEY = "cityCode";

    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 返回指定城市排行榜（国排城市code传null），包含当前用户驾校排行
     *
     * @param cityCode 城市code，国排传null
     * @param page     页码
     * @param limit    每页大小
     * @return 驾校排行榜
     */
    public SchoolRankingList loadSchoolRanking(String cityCode, int page, int limit) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // A null or empty city code omits cityCode, which the method doc describes as the national
        // ranking.
        if (StringUtils.isNotEmpty(cityCode)) params.add(new ApiParam(CITY_CODE_KEY, cityCode));
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(limit)));

        // The user's saved school id is always sent, converted with String.valueOf, so the list
        // can include that school's position.
        AppSetting appSetting = MyApplication.getInstance().getSetting();
        params.add(new ApiParam("jiaxiaoId", String.valueOf(appSetting.getSchoolId())));
        return httpPost(SCHOOL_RANK_PATH, params).getData(SchoolRankingList.class);
    }

    /**
     * Builds the query URL from the single cityCode parameter, sent even when empty. Returns the
     * hasPassingRate boolean read from the response data object.
     */
    public Boolean hasCityPassingRate(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam(CITY_CODE_KEY, cityCode));
        return httpGet(UrlParams.buildUrl(CITY_PASSING_RATE_PATH, params)).getData()
                .getBoolean("hasPassingRate");
    }
}
