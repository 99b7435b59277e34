/*
 * Builds the query for a paged school list and parses the reply into ListSchoolModel. It uses the
 * same flow as CoachListRequest: chained setters store values, then buildParams writes them. It
 * filters less, though. courseType is only compared with "全部", and labelCodes and
 * marketActivityType are sent even when unset.
 */
package app.request;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

import http.BaseRequest;

public class SchoolListRequest extends BaseRequest<ListSchoolModel> {

    private static final String PATH = "/api/open/v3/jiaxiao/list-contact-baoming.htm";
    private static final String COURSE_TYPE = "courseType";
    private static final String SORT_TYPE = "sortType";
    private static final String DISTANCE = "distance";
    private static final String PAGE = "page";
    private static final String LIMIT = "limit";
    private static final String NAME = "name";
    private static final String ONLY_NOT_CONTRACTOR = "onlyNotContractor";
    private static final String LONGITUDE = "longitude";
    private static final String LATITUDE = "latitude";
    private static final String LABEL_CODES = "labelCodes";
    private static final String MARKET_ACTIVITY_TYPE = "marketActivityType";
    private String courseType;
    private String sortType;
    private String distance;
    private int page;
    private int limit;
    private String cityCode;

    private String name;
    /**
     * Defaults to true and is sent as the text "true" or "false".
     */
    private boolean onlyNotContractorFlag = true;
    private String longitude;
    private String latitude;
    /**
     * A single string under the plural labelCodes key, passed exactly as the caller gives it.
     */
    private String labelCodes;
    /**
     * Sent even at 0, because buildParams does no positive check for it here.
     */
    private int marketActivityType;

    {
        setRequestMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<ListSchoolModel> getResponseClass() {
        return ListSchoolModel.class;
    }

    public SchoolListRequest setSortType(String sortType) {
        this.sortType = sortType;
        return this;
    }

    public SchoolListRequest setCourseType(String courseType) {
        this.courseType = courseType;
        return this;
    }

    public SchoolListRequest setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public SchoolListRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public SchoolListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public SchoolListRequest setName(String name) {
        this.name = name;
        return this;
    }

    public SchoolListRequest setOnlyNotContractor(boolean onlyNotContractorFlag) {
        this.onlyNotContractorFlag = onlyNotContractorFlag;
        return this;
    }

    public SchoolListRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public SchoolListRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public SchoolListRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public SchoolListRequest setLabelCodes(String labelCodes) {
        this.labelCodes = labelCodes;
        return this;
    }

    public SchoolListRequest setMarketActivityType(int marketActivityType) {
        this.marketActivityType = marketActivityType;
        return this;
    }

    @Override
    protected void buildParams(JsonRequestBuilder.Params params) {
        super.buildParams(params);
        // Only "全部" is dropped. Null or empty courseType passes this test and is still put.
        if (!"全部".equals(courseType)) {
            params.put(COURSE_TYPE, courseType);
        }
        params.put(SORT_TYPE, sortType);
        params.put(DISTANCE, distance);
        params.put(PAGE, page);
        // The page size is optional: a limit of 0 or less omits the key, while page is always
        // sent.
        if (limit > 0) {
            params.put(LIMIT, limit);
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        params.put(ONLY_NOT_CONTRACTOR, String.valueOf(onlyNotContractorFlag));
        if (StringUtils.isNotEmpty(name)) {
            params.put(NAME, name);
        }
        // Both coordinates must be non-empty; if only one is set, neither is sent.
        if (StringUtils.isNotEmpty(longitude) && StringUtils.isNotEmpty(latitude)) {
            params.put(LONGITUDE, longitude);
            params.put(LATITUDE, latitude);
        }
        // Always put, so an unset value goes out as null.
        params.put(LABEL_CODES, labelCodes);
        params.put(MARKET_ACTIVITY_TYPE, marketActivityType);
    }
}
