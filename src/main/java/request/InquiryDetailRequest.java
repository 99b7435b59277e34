/*
 * Fetches the detail of the user's submitted inquiry with one blocking GET that carries no
 * parameters. The answer is parsed into InquirySuccessDetail, and failures arrive as
 * RequestException.
 */
package request;

import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

/**
 * Asks the backend, on the calling thread, for the detail of the user's submitted inquiry.
 */
public class InquiryDetailRequest {
    static final String PATH = "/api/open/v3/user-inquiry/detail.htm";

    /** Null when the backend answers without data. */
    public InquirySuccessDetail requestDetail() throws RequestException {
        return new JsonRequestBuilder(PATH, JsonRequestBuilder.METHOD_GET).execute(InquirySuccessDetail.class);
    }
}
