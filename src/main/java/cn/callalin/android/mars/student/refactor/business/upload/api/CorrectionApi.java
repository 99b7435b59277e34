/*
 * Sends one correction to the server as a POST and reports whether the answer marked it a success.
 * Errors declared by the method are thrown to the caller, not turned into false.
 */
package cn.callalin.android.mars.student.refactor.business.upload.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import params.ApiParam;

/**
 * 纠错：a user's correction of a school's (or coach's) location, name or other details.
 */
public class CorrectionApi extends BaseApi {
    private static final String PATH_SUBMIT = "/api/open/v3/correction/submit.htm";

    /**
     * type is "jiaxiao" or "coach", field what is wrong ("location", "other"), content the user's
     * text; latitude and longitude are the place the user gives, or null.
     */
    public boolean submit(String type, String id, String field, String content, String latitude, String longitude)
            throws InternalException, ApiException, HttpException {
        // Parameters go in this order: type, id, field, content, then the optional coordinate
        // pair.
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("type", type));
        params.add(new ApiParam("id", id));
        params.add(new ApiParam("field", field));
        params.add(new ApiParam("content", content));
        // Coordinates go as a pair: if either one is null, neither is sent.
        if (latitude != null && longitude != null) {
            params.add(new ApiParam("latitude", latitude));
            params.add(new ApiParam("longitude", longitude));
        }
        // True only when the response reports success.
        return httpPost(PATH_SUBMIT, params).isSuccess();
    }
}
