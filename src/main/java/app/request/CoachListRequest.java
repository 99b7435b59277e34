/*
 * Builds the query for a paged coach list and parses the reply into ListCoachModel. Callers fill
 * filters through chained setters, and buildParams later writes them into the parameter map.
 * Filters that are empty, zero or set to the "全部" choice are left out entirely. Sort type,
 * distance, page, hasPeilian and the onlyNotContractor flag are always sent.
 */
package app.request;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

import com.alibaba.fastjson.JSON;

import http.BaseRequest;

import java.util.List;

public class CoachListRequest extends BaseRequest<ListCoachModel> {

    private static final String PATH = "/api/open/v3/coach/list-contact-baoming.htm";
    private static final String COURSE_TYPE = "courseType";
    private static final String PEILIAN_TYPE = "peilianType";
    private static final String SORT_TYPE = "sortType";
    private static final String DISTANCE = "distance";
    private static final String PAGE = "page";
    private static final String LIMIT = "limit";
    private static final String NAME = "name";
    private static final String HAS_PEILIAN = "hasPeilian";
    private static final String ONLY_NOT_CONTRACTOR = "onlyNotContractor";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String LABEL_CODE = "labelCode";
    private static final String MARKET_ACTIVITY_TYPE = "marketActivityType";
    private static final String MARKET_ACTIVITY_TYPE_LIST = "marketActivityTypeList";
    private static final String JIAXIAO_ID = "jiaxiaoId";
    /**
     * Sent only when non-empty and not "全部"; peilianType follows the same rule.
     */
    private String courseType;
    private String sortType;
    private String distance;
    /**
     * Always sent, so an unset page goes out as 0.
     */
    private int page;
    /**
     * Sent only when positive; 0 or less omits the key.
     */
    private int limit;
    private String cityCode;

    private String name;
    /**
     * Defaults to true and is sent as the text "true" or "false", unlike hasPeilian, which is put
     * as a boolean.
     */
    private boolean onlyNotContractorFlag = true;
    private String longitude;
    private String latitude;
    private String labelCode;
    /**
     * 0 means unset; only positive values are sent.
     */
    private int marketActivityType;
    private long jiaxiaoId;
    private boolean hasPeilian;
    private String peilianType;
    /**
     * Sent as one JSON array string, for example [1,3] for a list holding 1 and 3, and only when
     * the list is not empty.
     */
    private List<Integer> marketActivityTypeList;

    {
        setRequestMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<ListCoachModel> getResponseClass() {
        return ListCoachModel.class;
    }

    public CoachListRequest setSortType(String sortType) {
        this.sortType = sortType;
        return this;
    }

    public CoachListRequest setCourseType(String courseType) {
        this.courseType = courseType;
        return this;
    }

    public CoachListRequest setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public CoachListRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public CoachListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public CoachListRequest setName(String name) {
        this.name = name;
        return this;
    }

    public CoachListRequest setOnlyNotContractor(boolean onlyNotContractorFlag) {
        this.onlyNotContractorFlag = onlyNotContractorFlag;
        return this;
    }

    public CoachListRequest setHasPeilian(boolean hasPeilian) {
        this.hasPeilian = hasPeilian;
        return this;
    }

    public CoachListRequest setPeilianType(String peilianType) {
        this.peilianType = peilianType;
        return this;
    }

    public CoachListRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public CoachListRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public CoachListRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public CoachListRequest setLabelCode(String labelCode) {
        this.labelCode = labelCode;
        return this;
    }

    public CoachListRequest setMarketActivityType(int marketActivityType) {
        this.marketActivityType = marketActivityType;
        return this;
    }

    public CoachListRequest setJiaxiaoId(long jiaxiaoId) {
        this.jiaxiaoId = jiaxiaoId;
        return this;
    }

    /**
     * The only getter. It returns the stored list itself, so changes to it show up in what
     * buildParams sends.
     */
    public List<Integer> getMarketActivityTypeList() {
        return marketActivityTypeList;
    }

    public CoachListRequest setMarketActivityTypeList(List<Integer> marketActivityTypeList) {
        this.marketActivityTypeList = marketActivityTypeList;
        return this;
    }

    @Override
    protected void buildParams(JsonRequestBuilder.Params params) {
        super.buildParams(params);
        // Null, empty or "全部" leaves courseType out; any other value is sent as given.
        if (StringUtils.isNotEmpty(courseType) && !"全部".equals(courseType)) {
            params.put(COURSE_TYPE, courseType);
        }
        if (StringUtils.isNotEmpty(peilianType) && !"全部".equals(peilianType)) {
            params.put(PEILIAN_TYPE, peilianType);
        }
        // Sort type and distance are put even when never set, so they can go out as null.
        params.put(SORT_TYPE, sortType);
        params.put(DISTANCE, distance);
        params.put(PAGE, page);
        if (limit > 0) {
            params.put(LIMIT, limit);
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        // Always sent, false unless set.
        params.put(HAS_PEILIAN, hasPeilian);
        params.put(ONLY_NOT_CONTRACTOR, String.valueOf(onlyNotContractorFlag));
        if (StringUtils.isNotEmpty(name)) {
            params.put(NAME, name);
        }
        // Coordinates go as a pair: if either one is empty, neither is sent.
        if (StringUtils.isNotEmpty(longitude) && StringUtils.isNotEmpty(latitude)) {
            params.put(LONGITUDE, longitude);
            params.put(LATITUDE, latitude);
        }
        if (StringUtils.isNotEmpty(labelCode)) {
            params.put(LABEL_CODE, labelCode);
        }
        if (marketActivityType > 0) {
            params.put(MARKET_ACTIVITY_TYPE, marketActivityType);
        }
        // 0 means no school, so the list is not narrowed.
        if (jiaxiaoId > 0) {
            params.put(JIAXIAO_ID, jiaxiaoId);
        }
        if (CollectionUtils.isNotEmpty(marketActivityTypeList)) {
            // fastjson serializes the whole list into a single parameter value.
            params.put(MARKET_ACTIVITY_TYPE_LIST, JSON.toJSONString(marketActivityTypeList));
        }
    }
}
