/*
 * isOrderDone requests the status path with the order number in the query and reads the done flag
 * from the response data.
 */
package order;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/** Asks the pay service whether an order was paid. */
public class OrderChecker extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://pay.api.example";
    }

    /** True when the order is paid (or closed); a failed request throws. */
    public boolean isOrderDone(String orderNumber) throws InternalException, ApiException, HttpException {
        JSONObject data = httpGet("/api/open/order/status.htm?orderNumber=" + orderNumber).getData();
        // A missing data object and a missing done field both count as not done, so only an
        // explicit true returns true.
        return data != null && data.getBooleanValue("done");
    }
}
