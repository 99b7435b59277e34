/*
 * Sends the cancel request as a POST through BaseApi's httpPost. The setters fill the fields
 * first, and request() reads them at call time. request() throws BaseApi's checked exceptions on
 * failure.
 */
package inquiryrequest;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import params.ApiParam;

/**
 * Cancels the user's running inquiry, on the calling thread, with the reason code (-1 for none)
 * and the user's own words, if any.
 */
public class CancelInquiryRequest extends BaseApi {
    private static final String PATH = "/api/open/v3/user-inquiry/cancel.htm";

    /**
     * Stays 0 when setReasonCode is never called, so 0, not -1, is sent.
     */
    private int reasonCode;
    private String message;

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void request() throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // The code is always sent, as its decimal text.
        params.add(new ApiParam("reasonCode", String.valueOf(reasonCode)));
        // Only null leaves the message out; an empty string is still sent.
        if (message != null) {
            params.add(new ApiParam("message", message));
        }
        // The response is not read; success means that no exception was thrown.
        httpPost(PATH, params);
    }
}
