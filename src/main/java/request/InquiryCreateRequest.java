/*
 * Posts the user's inquiry form to the backend as one blocking call. setParams must be called
 * first, since request reads every field from the stored InquiryPost without a null check. Text
 * fields are sent only when non-empty, the three ids only when positive, and the course time
 * always.
 */
package request;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import params.ApiParam;

/**
 * Creates the user's inquiry (sign-up lead) from the form, on the calling thread.
 */
public class InquiryCreateRequest extends BaseApi {
    static final String PATH = "/api/open/v3/user-inquiry/create.htm";

    private InquiryPost inquiryPost;

    public void setParams(InquiryPost inquiryPost) {
        this.inquiryPost = inquiryPost;
    }

    /** True when the backend took the inquiry; its refusal comes as ApiException. */
    public boolean request() throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // String fields go through add, which skips empty values instead of sending empty
        // parameters.
        add(params, "userCallName", inquiryPost.getUserCallName());
        add(params, "telephoneNumber", inquiryPost.getTelephoneNumber());
        add(params, "driveLicenseType", inquiryPost.getDriveLicenseType());
        add(params, "pickUpAddress", inquiryPost.getPickUpAddress());
        add(params, "inquiryLongitude", inquiryPost.getInquiryLongitude());
        add(params, "inquiryLatitude", inquiryPost.getInquiryLatitude());
        add(params, "cityCode", inquiryPost.getCityCode());
        add(params, "ref", inquiryPost.getRef());
        // Always sent, even at 0, unlike the numeric fields below.
        params.add(new ApiParam("expectCourseTime", String.valueOf(inquiryPost.getExpectCourseTime())));
        // Values of 0 or less count as unset and are left out.
        if (inquiryPost.getInquiryTargetId() > 0) {
            params.add(new ApiParam("inquiryTargetId", String.valueOf(inquiryPost.getInquiryTargetId())));
        }
        if (inquiryPost.getInquiryTargetType() > 0) {
            params.add(new ApiParam("inquiryTargetType", String.valueOf(inquiryPost.getInquiryTargetType())));
        }
        if (inquiryPost.getAreaId() > 0) {
            params.add(new ApiParam("areaId", String.valueOf(inquiryPost.getAreaId())));
        }
        // Returns the success flag of the parsed response; exceptions from the post propagate to
        // the caller.
        return httpPost(PATH, params).isSuccess();
    }

    private static void add(List<ApiParam> params, String key, String value) {
        if (StringUtils.isNotEmpty(value)) {
            params.add(new ApiParam(key, value));
        }
    }
}
