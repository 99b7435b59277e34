package cn.callalin.android.mars.student.refactor.business.apply.http;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.CouponResultModel;

import params.ApiParam;

/**
 * 报名首页的接口：优惠券弹窗
 */
public class ApplyHttpApi extends BaseApi {
    private static final String PATH_COUPON_RESULT = "/api/open/v3/coupon/popup-coupon.htm";
    private static final String PATH_POPUP_STATUS = "/api/open/v3/coupon/update-popup-status.htm";

    private String authToken;

    /**
     * Takes the signed-in user's token, so the coupon answers are the user's own.
     */
    public void prepare() {
        authToken = AccountManager.getInstance().isLogin()
                ? AccountManager.getInstance().getCurrentUser().getAuthToken() : null;
    }

    public CouponResultModel getCouponResult(String cityCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cityCode", cityCode));
        if (authToken != null) {
            params.add(new ApiParam("authToken", authToken));
        }
        return httpPost(PATH_COUPON_RESULT, params).getData(CouponResultModel.class);
    }

    /**
     * Tells the server the coupon popup was shown, so it is not popped again.
     */
    public Boolean getPopupStatus() throws InternalException, ApiException, HttpException {
        return httpPost(PATH_POPUP_STATUS, new ArrayList<ApiParam>()).isSuccess();
    }
}
