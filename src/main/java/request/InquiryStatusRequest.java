/*
 * Fetches the user's inquiry status for one city with a blocking GET, using the path
 * InquiryStatusRequestBuilder defines.
 */
package request;

import cn.callalin.android.mars.student.api.po.InquiryStatusData;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

/**
 * Asks the backend, on the calling thread, for the user's inquiry status in a city.
 */
public class InquiryStatusRequest {
    private String cityCode;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public InquiryStatusData requestStatus() throws RequestException {
        JsonRequestBuilder builder = new JsonRequestBuilder(InquiryStatusRequestBuilder.PATH, JsonRequestBuilder.METHOD_GET);
        // If setCityCode was never called, the parameter is put with a null value.
        builder.getParams().put("cityCode", cityCode);
        InquiryStatusData data = builder.execute(InquiryStatusData.class);
        // An empty answer becomes a RequestException with code -1, so callers never receive null.
        if (data == null) {
            throw new RequestException(-1, "no inquiry status", null);
        }
        return data;
    }
}
