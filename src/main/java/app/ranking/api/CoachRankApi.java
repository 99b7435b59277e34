/*
 * Posts a coach ranking request to the Mars API host and parses the data field into a
 * CoachRankingList. loadCoachRank always sends rankType, page and limit, and adds coachId and
 * jiaxiaoId when they are non-empty.
 */
package app.ranking.api;

import params.ApiParam;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankType;

import city.CityManager;

import java.util.ArrayList;
import java.util.List;

public class CoachRankApi extends BaseApi {
    private static final String COACH_RANK_PATH = "/api/open/v3/coach/coach-rank.htm";

    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Runs the POST synchronously and returns the parsed list. Failures surface as the three
     * declared exceptions.
     */
    public CoachRankingList loadCoachRank(RankType rankType, int page, int size, String coachId, String jiaxiaoId)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();

        params.add(new ApiParam("rankType", rankType.getType()));
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(size)));
        if (StringUtils.isNotEmpty(coachId)) {
            params.add(new ApiParam("coachId", coachId));
        }

        if (StringUtils.isNotEmpty(jiaxiaoId)) {
            params.add(new ApiParam("jiaxiaoId", jiaxiaoId));
        }

        // cityCode is a fallback scope: with coachId empty and jiaxiaoId "12", only jiaxiaoId is
        // sent. With both empty, the ranking is scoped to CityManager's current city.
        if (StringUtils.isEmpty(coachId) && StringUtils.isEmpty(jiaxiaoId)) params.add(new ApiParam("cityCode", CityManager.getInstance().getCurrentCityCode()));
        return httpPost(COACH_RANK_PATH, params).getData(CoachRankingList.class);
    }
}
