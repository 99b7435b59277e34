/*
 * Wraps the coach endpoints as blocking calls that each build an ApiParam list, send it and parse
 * the answer's data into a model. Most lookups, such as the unentered coach detail, search, coach
 * list, gifts and records, use GET with their parameters appended to the query. Changes such as
 * sending gifts and binding use POST. Paid gifts cross into the pay SDK: sendGift with a context
 * creates the order on the server and starts the payment, and checkPaySuccess later asks the
 * server whether it went through.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftRecordModel;
import cn.callalin.android.mars.student.refactor.business.coach.model.RecentGiftModel;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import params.ApiParam;

/**
 * 教练接口：one coach's detail, coach search, gifts (打赏) for a coach.
 */
public class CoachApi extends BaseApi {
    private static final String PATH_COACH_DETAIL = "/api/open/v3/coach/detail.htm";
    private static final String PATH_SEARCH_COACH = "/api/open/v3/coach/search.htm";

    /** One coach's detail. */
    public CoachDetailModel getCoachDetail(long coachId) throws InternalException, ApiException, HttpException {
        // Passing null leaves the source field out of the request.
        return getCoachDetail(coachId, null);
    }

    /** One coach's detail; source tells the server which page opened it (e.g. the ranking). */
    public CoachDetailModel getCoachDetail(long coachId, String source) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("coachId", String.valueOf(coachId)));
        if (source != null) {
            params.add(new ApiParam("source", source));
        }
        return httpPost(PATH_COACH_DETAIL, params).getData(CoachDetailModel.class);
    }

    private static final String PATH_UN_ENTER_COACH_DETAIL = "/api/open/v3/student-coach/un-enter-coach-detail.htm";

    /** The detail of a bound coach who has not entered, known by the bind id. */
    public CoachDetailModel getUnEnterCoachDetail(long bindId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // The bind id is sent under the key "id".
        params.add(new ApiParam("id", String.valueOf(bindId)));
        return httpGetData(appendQuery(PATH_UN_ENTER_COACH_DETAIL, params), CoachDetailModel.class);
    }

    /** One page of the coaches whose name holds the key word, with the total count of matches. */
    public ListCoachModel searchCoach(String keyWord, PageModel pageModel) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", keyWord));
        // Page number and page size come straight from pageModel, and the size is sent as limit.
        params.add(new ApiParam("page", String.valueOf(pageModel.getPage())));
        params.add(new ApiParam("limit", String.valueOf(pageModel.getPageSize())));
        return httpGetData(appendQuery(PATH_SEARCH_COACH, params), ListCoachModel.class);
    }

    private static final String PATH_MY_COACH_LIST = "/api/open/v3/student-coach/coach-list.htm";

    /** The coaches the signed-in student has bound, to switch the booking between. */
    public List<CoachItemModel> getMyCoachList() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH_MY_COACH_LIST, CoachItemModel.class);
    }

    private static final String PATH_GIFT_LIST = "/api/open/v3/gift/list.htm";
    private static final String PATH_RECENT_GIFTS = "/api/open/v3/gift/recent.htm";
    private static final String PATH_SEND_GIFT = "/api/open/v3/gift/send.htm";
    private static final String PATH_CHECK_PAY = "/api/open/v3/gift/check-pay.htm";
    /** payType of the pay dialog: 1 WeChat, 2 Alipay. */
    private static final int PAY_TYPE_WEIXIN = 1;

    /** The gifts a student can give a coach, free ones and paid ones. */
    public List<GiftModel> getGiftList() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH_GIFT_LIST, GiftModel.class);
    }

    /** Gifts lately given to coaches, for the reward screen's flying messages. */
    public List<RecentGiftModel> getRecentGifts() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH_RECENT_GIFTS, RecentGiftModel.class);
    }

    /** Sends a free gift to the coach; true once the server has taken it. */
    public Boolean sendGift(long coachId, long giftId) throws InternalException, ApiException, HttpException {
        // The free gift posts only the coach and gift ids; the paid overload adds a pay channel to
        // the same endpoint.
        return httpPost(PATH_SEND_GIFT, giftParams(coachId, giftId)).isSuccess();
    }

    /**
     * Orders a paid gift for the coach and starts paying the order with the pay app of payType
     * (1 WeChat, 2 Alipay); returns the order number. The payment's outcome comes later as the pay
     * SDK's ACTION_PAY_* local broadcasts.
     */
    public String sendGift(Context context, long coachId, long giftId, int payType) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = giftParams(coachId, giftId);
        // payType 1 picks the WeChat channel; any other value, 2 or otherwise, picks Alipay.
        String channel = payType == PAY_TYPE_WEIXIN ? PayManager.CHANNEL_WEIXIN : PayManager.CHANNEL_ALIPAY;
        params.add(new ApiParam("payChannel", channel));
        // The order number is read from the id field of the answer's data, and the same number and
        // channel go to PayManager.pay.
        String orderNumber = httpPost(PATH_SEND_GIFT, params).getData().getString("id");
        // Payment starts only after the server has created the order; if the post throws, no
        // payment begins.
        PayManager.pay(context, orderNumber, channel);
        return orderNumber;
    }

    /** Asks the server whether the student's order for this gift has been paid. */
    public Boolean checkPaySuccess(long giftId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("giftId", String.valueOf(giftId)));
        // fastjson's getBooleanValue yields false when paid is missing, so an absent field reads
        // as unpaid.
        return httpGet(appendQuery(PATH_CHECK_PAY, params)).getData().getBooleanValue("paid");
    }

    private static final String PATH_GIFT_RECORDS = "/api/open/v3/gift/records.htm";

    /** The gifts the signed-in student has given coaches, newest first. */
    public List<GiftRecordModel> loadGiftRecords() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH_GIFT_RECORDS, GiftRecordModel.class);
    }

    /**
     * Returns a new list each time, so the paid sendGift can append its channel without affecting
     * any other call.
     */
    private static List<ApiParam> giftParams(long coachId, long giftId) {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("coachId", String.valueOf(coachId)));
        params.add(new ApiParam("giftId", String.valueOf(giftId)));
        return params;
    }

    private static final String PATH_BIND_COACH = "/api/open/v3/student-coach/bind.htm";
    private static final String PATH_UNBIND_COACH = "/api/open/v3/student-coach/unbind.htm";

    /** Binds the signed-in student to this coach (绑定教练 from the coach detail page). */
    public CoachStudentBindResult bindCoachById(long coachId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("coachId", String.valueOf(coachId)));
        return httpPost(PATH_BIND_COACH, params).getData(CoachStudentBindResult.class);
    }

    /** Ends the student's binding with the given id. */
    public Boolean unbindCoach(long bindId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("bindId", String.valueOf(bindId)));
        // Returns the Boolean carried in the answer's data, not the response's success flag.
        return httpPost(PATH_UNBIND_COACH, params).getData(Boolean.class);
    }
}
