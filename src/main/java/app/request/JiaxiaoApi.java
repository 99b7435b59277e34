/*
 * Offers lookups keyed by a city code, all built the same way. Each creates a fresh parameter list
 * holding the city code, posts it through BaseApi's httpPost to a fixed path, and parses the
 * reply's data into a model or a list of models. The methods keep no state. They pass the
 * internal, API and HTTP exceptions straight to the caller.
 */
package app.request;

import params.ApiParam;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.CountyListModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.PreferentialActivityModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.TeachTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校相关数据接口
 */
public class JiaxiaoApi extends BaseApi {

    /**
     * Parameter key for the city. Three methods write the same key as the literal "cityCode"
     * instead.
     */
    private static final String CITY_CODE = "cityCode";
    private static final String PATH_ACTIVITY_TYPE_BY_CITY = "/api/open/v3/market-activity/list-activity-type-by-city.htm";
    private static final String DATA_TYPE = "dataType";
    /**
     * Values meant for listPreferentialActivities' dataType. The method itself accepts any int and
     * sends it as text.
     */
    public static final int DATA_TYPE_FIRST = 1;
    public static final int DATA_TYPE_SECOND = 2;

    public CountyListModel listCounties(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> apiParamList = new ArrayList<ApiParam>();
        apiParamList.add(new ApiParam(CITY_CODE, cityCode));
        // getData parses a single object; the label and activity lookups use getDataArray to get a
        // list.
        return httpPost(PATH_COUNTY_LIST, apiParamList).getData(CountyListModel.class);
    }

    public TeachTypeModel listSchoolTeachTypes(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> apiParams = new ArrayList<>();
        apiParams.add(new ApiParam("cityCode", cityCode));
        return httpPost(PATH_SCHOOL_TEACH_TYPE, apiParams).getData(TeachTypeModel.class);
    }


    public TeachTypeModel listCoachTeachTypes(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> apiParams = new ArrayList<>();
        apiParams.add(new ApiParam("cityCode", cityCode));
        return httpPost(PATH_COACH_TEACH_TYPE, apiParams).getData(TeachTypeModel.class);
    }

    public TeachTypeModel listCoachPeilianTypes(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> apiParams = new ArrayList<>();
        apiParams.add(new ApiParam("cityCode", cityCode));
        return httpPost(PATH_COACH_PEILIAN_TYPE, apiParams).getData(TeachTypeModel.class);
    }

    public List<LabelModel> listLabelsByCity(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> apiParams = new ArrayList<>();
        apiParams.add(new ApiParam("cityCode", cityCode));
        return httpPost(PATH_LABEL_BY_CITY, apiParams).getDataArray(LabelModel.class);
    }

    public List<PreferentialActivityModel> listPreferentialActivities(String cityCode, int dataType)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> apiParams = new ArrayList<>();
        apiParams.add(new ApiParam(CITY_CODE, cityCode));
        // dataType is sent as a decimal string, so DATA_TYPE_SECOND becomes "2".
        apiParams.add(new ApiParam(DATA_TYPE, String.valueOf(dataType)));
        return httpPost(PATH_ACTIVITY_TYPE_BY_CITY, apiParams).getDataArray(PreferentialActivityModel.class);
    }

    /**
     * These are declared after the methods that use them, but as compile-time constants they hold
     * their values before any call.
     */
    private static final String PATH_COUNTY_LIST = "/api/open/v3/jiaxiao/list-county.htm";
    private static final String PATH_COACH_PEILIAN_TYPE = "/api/open/v3/coach/list-peilian-type.htm";
    private static final String PATH_COACH_TEACH_TYPE = "/api/open/v3/coach/list-teach-type.htm";
    private static final String PATH_SCHOOL_TEACH_TYPE = "/api/open/v3/jiaxiao/list-teach-type.htm";
    private static final String PATH_LABEL_BY_CITY = "/api/open/v3/jiaxiao/list-jiaxiao-label-by-city.htm";
}
