/*
 * Wraps the coupon, market-activity and school endpoints of the apply pages. Each method builds a
 * list of ApiParam values, posts it with httpPost from BaseApi, and maps the response with
 * getData, getDataArray or isSuccess. The exceptions httpPost declares pass straight to the
 * caller. The one piece of shared state is authToken: prepare() reads it from AccountManager,
 * getCouponResult sends whatever prepare() last stored, and getCouponRedDot calls prepare()
 * itself, so prepare() must run before getCouponResult for the token to be current.
 */
package cn.callalin.android.mars.student.refactor.business.apply.http;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.CommercializationSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponRedDotModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponResultModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.common.utils.UserPrefsHelper;

import com.alibaba.fastjson.JSON;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.MarketActivityModel;

import params.ApiParam;

/**
 * 报名首页的接口：优惠券弹窗、新用户领券
 */
public class ApplyHttpApi extends BaseApi {
    private static final String PATH_COUPON_RESULT = "/api/open/v3/coupon/popup-coupon.htm";
    private static final String PATH_POPUP_STATUS = "/api/open/v3/coupon/update-popup-status.htm";
    private static final String PATH_RECEIVE_COUPON = "/api/open/v3/coupon/receive-new-user-coupon.htm";

    private static final String PATH_MARKET_ACTIVITY = "/api/open/v3/market-activity/home-market-activity.htm";
    private static final String PATH_COUPON_RED_DOT = "/api/open/v3/coupon/coupon-red-dot.htm";
    private static final String PATH_COMMERCIALIZATION_SCHOOL = "/api/open/v3/jiaxiao/commercialization-school.htm";

    private static final String PATH_FOOTPRINTS = "/api/open/v3/jiaxiao/list-footprint.htm";
    private static final String PATH_COACH_LABELS = "/api/open/v3/coach/list-coach-label-by-city.htm";
    /**
     * Sent as the limit of every footprint page.
     */
    private static final int FOOTPRINT_PAGE_SIZE = 20;

    /**
     * Null until prepare() runs, and null whenever no user is signed in at that moment. A null
     * token means the authToken parameter is left out rather than sent empty.
     */
    private String authToken;

    /**
     * Takes the signed-in user's token, so the coupon answers are the user's own.
     */
    public void prepare() {
        // The sign-in state is read at call time, so a sign-in or sign-out after prepare() is seen
        // only on the next prepare().
        authToken = AccountManager.getInstance().isLogin()
                ? AccountManager.getInstance().getCurrentUser().getAuthToken() : null;
    }

    public CouponResultModel getCouponResult(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cityCode", cityCode));
        // Signed-out callers send cityCode alone.
        if (authToken != null) {
            params.add(new ApiParam("authToken", authToken));
        }
        return httpPost(PATH_COUPON_RESULT, params).getData(CouponResultModel.class);
    }

    /**
     * Tells the server the coupon popup was shown, so it is not popped again.
     */
    public Boolean getPopupStatus() throws InternalException, ApiException, HttpException {
        // An empty parameter list is posted, and the answer is reduced to the response's success
        // flag.
        return httpPost(PATH_POPUP_STATUS, new ArrayList<ApiParam>()).isSuccess();
    }

    /**
     * Claims the new-user coupon of the prize record for the given name and phone.
     */
    public Boolean receiveCoupon(String name, String phone, long prizeRecordId)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", name));
        params.add(new ApiParam("phone", phone));
        // The id goes out as its decimal text, so 42 becomes "42"; the return value is only the
        // success flag.
        params.add(new ApiParam("prizeRecordId", String.valueOf(prizeRecordId)));
        return httpPost(PATH_RECEIVE_COUPON, params).isSuccess();
    }

    /**
     * The city's market activities and new-user coupons shown on the 报名 header.
     */
    public MarketActivityModel getMarketActivity(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cityCode", cityCode));
        return httpPost(PATH_MARKET_ACTIVITY, params).getData(MarketActivityModel.class);
    }

    /**
     * The signed-in user's coupon count and whether the coupon red dot shows.
     */
    public CouponRedDotModel getCouponRedDot() throws InternalException, ApiException, HttpException {
        // Refreshes authToken first, so this call reflects the current sign-in; when signed out,
        // the post carries no parameters.
        prepare();
        List<ApiParam> params = new ArrayList<>();
        if (authToken != null) {
            params.add(new ApiParam("authToken", authToken));
        }
        return httpPost(PATH_COUPON_RED_DOT, params).getData(CouponRedDotModel.class);
    }

    /**
     * The school recommended in the city for a user who looked at the given schools (JSON of the
     * school records).
     */
    public CommercializationSchoolModel getCommercializationSchool(String cityCode, String schoolRecords)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cityCode", cityCode));
        // schoolRecords is sent as given, and the caller supplies the JSON text.
        params.add(new ApiParam("schoolRecords", schoolRecords));
        return httpPost(PATH_COMMERCIALIZATION_SCHOOL, params).getData(CommercializationSchoolModel.class);
    }

    /**
     * One page of the schools the user has looked at (the school records), as list rows.
     */
    public List<BaseListModel> fetchFootprints(int page) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // The stored school records are turned into JSON text with fastjson and sent as
        // jiaxiaoIds.
        params.add(new ApiParam("jiaxiaoIds", JSON.toJSONString(UserPrefsHelper.getSchoolRecords())));
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(FOOTPRINT_PAGE_SIZE)));
        ListSchoolModel model = httpPost(PATH_FOOTPRINTS, params).getData(ListSchoolModel.class);
        List<BaseListModel> rows = new ArrayList<>();
        // A missing answer or item list gives an empty list, never null, so callers can iterate
        // the result directly.
        if (model != null && model.getItemList() != null) {
            for (SchoolListItemModel item : model.getItemList()) {
                // Each item is wrapped in a SchoolListModel row without a from value, unlike the
                // rows the search page builds.
                SchoolListModel row = new SchoolListModel();
                row.setSchoolListItemModel(item);
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The coach labels of a city that the coach ranking recommends (e.g. 女教练), each with the code
     * the coach list filters on.
     */
    public List<ListLabelModel> fetchListLabels(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cityCode", cityCode));
        // getDataArray maps the answer's data array into one ListLabelModel per element.
        return httpPost(PATH_COACH_LABELS, params).getDataArray(ListLabelModel.class);
    }

    /**
     * One page of the browse history: the schools the user opened, most recent first.
     */
    public List<BaseListModel> fetchApplyList(int page) throws InternalException, ApiException, HttpException {
        // Delegates unchanged, so it returns the same rows as fetchFootprints for the same page.
        return fetchFootprints(page);
    }
}
