/*
 * Wraps the order endpoints of the pay flow on top of the BaseApi from the mars core package, and
 * does not override its host here. Reads go out as GETs with their parameters added to the path by
 * appendQuery, and changes go out as POSTs with parameter lists. createOrder and payOrder first
 * register the order with the server and only then hand it to PayManager, so the pay app opens for
 * an order the server knows. Nothing is caught here: every failure surfaces as one of the three
 * declared exceptions.
 */
package api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.pay.model.OrderList;
import cn.callalin.android.mars.student.refactor.business.pay.model.PayInfo;
import cn.callalin.android.mars.student.refactor.business.pay.model.ShouldCreateInfo;
import cn.callalin.android.pay.PayManager;
import params.ApiParam;

/**
 * 订单接口：sign-up goods, the user's orders, paying, refund, cancel and delete.
 */
public class OrderApi extends BaseApi {
    private static final String PATH_SHOULD_CREATE = "/api/open/v3/order/should-create.htm";
    private static final String PATH_CREATE_ORDER = "/api/open/v3/order/create.htm";
    private static final String PATH_ORDER_LIST = "/api/open/v3/order/list.htm";
    private static final String PATH_PAY_INFO = "/api/open/v3/order/pay-info.htm";
    private static final String PATH_PAY_ORDER = "/api/open/v3/order/pay.htm";
    private static final String PATH_APPLY_REFUND = "/api/open/v3/order/apply-refund.htm";
    private static final String PATH_CANCEL_ORDER = "/api/open/v3/order/cancel.htm";
    private static final String PATH_DELETE_ORDER = "/api/open/v3/order/delete.htm";

    /** Whether the user may order the goods through the pay channel, or the order already made for them. */
    public ShouldCreateInfo getShouldCreateInfo(String goodsId, String payChannel) throws InternalException, ApiException, HttpException {
        // The reply is parsed as is into ShouldCreateInfo. The caller decides from it whether to
        // create a new order.
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("goodsId", goodsId));
        params.add(new ApiParam("payChannel", payChannel));
        return httpGetData(appendQuery(PATH_SHOULD_CREATE, params), ShouldCreateInfo.class);
    }

    /**
     * Orders count pieces of the goods in the given name and starts paying the order with Alipay;
     * returns the order number. The payment's outcome comes later as the pay SDK's ACTION_PAY_* local broadcasts.
     */
    public String createOrder(Activity activity, String goodsId, int count, String name) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("goodsId", goodsId));
        params.add(new ApiParam("count", String.valueOf(count)));
        params.add(new ApiParam("name", name));
        // The channel is fixed here rather than taken from the caller. The same constant is passed
        // to PayManager below, so the server and the pay app agree on it.
        params.add(new ApiParam("payChannel", PayManager.CHANNEL_ALIPAY));
        // The new order's number is the id field of the reply's data. If the POST throws, control
        // leaves before any payment starts.
        String orderNumber = httpPost(PATH_CREATE_ORDER, params).getData().getString("id");
        // This returns as soon as the pay app is launched, so the returned number may still belong
        // to an unpaid order.
        PayManager.pay(activity, orderNumber, PayManager.CHANNEL_ALIPAY);
        return orderNumber;
    }

    /** The user's orders with their goods, at most limit of them from the cursor on (null: from the newest). */
    public OrderList getOrderList(String cursor, int limit) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // A null cursor leaves the parameter out entirely instead of sending an empty value, while
        // limit is always sent. For example, cursor null and limit 20 send only limit=20.
        if (cursor != null) {
            params.add(new ApiParam("cursor", cursor));
        }
        params.add(new ApiParam("limit", String.valueOf(limit)));
        return httpGetData(appendQuery(PATH_ORDER_LIST, params), OrderList.class);
    }

    /** One order with its goods. */
    public PayInfo getPayInfo(String orderNumber) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("orderNumber", orderNumber));
        return httpGetData(appendQuery(PATH_PAY_INFO, params), PayInfo.class);
    }

    /** Starts paying an unpaid order through the channel's pay app; the outcome comes as the pay SDK's broadcasts. */
    public void payOrder(Activity activity, String orderNumber, String payChannel) throws InternalException, ApiException, HttpException {
        // The server is told the channel first. If that POST throws, PayManager is never called,
        // so no payment is started.
        httpPost(PATH_PAY_ORDER, orderParams(orderNumber, "payChannel", payChannel));
        PayManager.pay(activity, orderNumber, payChannel);
    }

    /** Applies for the refund of a paid order; true once the server has taken the application. */
    public boolean applyRefund(String orderNumber, String reason) throws InternalException, ApiException, HttpException {
        // Refund and cancel both send orderNumber plus a reason. The boolean is the reply's own
        // success flag, while request failures arrive as the declared exceptions.
        return httpPost(PATH_APPLY_REFUND, orderParams(orderNumber, "reason", reason)).isSuccess();
    }

    /** Cancels an unpaid order; true once the server has cancelled it. */
    public boolean cancelOrder(String orderNumber, String reason) throws InternalException, ApiException, HttpException {
        return httpPost(PATH_CANCEL_ORDER, orderParams(orderNumber, "reason", reason)).isSuccess();
    }

    /** Deletes the order from the user's list. */
    public boolean deleteOrder(String orderNumber) throws InternalException, ApiException, HttpException {
        // Only the order number is sent, so the list is built here directly rather than through
        // orderParams.
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("orderNumber", orderNumber));
        return httpPost(PATH_DELETE_ORDER, params).isSuccess();
    }

    /**
     * Used by pay, refund and cancel: orderNumber comes first, then one extra pair. For example,
     * ("N1", "reason", "late") gives orderNumber=N1 and reason=late.
     */
    private static List<ApiParam> orderParams(String orderNumber, String key, String value) {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("orderNumber", orderNumber));
        params.add(new ApiParam(key, value));
        return params;
    }
}
