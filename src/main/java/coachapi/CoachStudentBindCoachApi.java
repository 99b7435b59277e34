/*
 * Posts a hand-entered student name, coach name and phone to the bind endpoint and reads the
 * reply's data as a CoachStudentBindResult. The constructor only stores the three values. request
 * does the whole network call and blocks the calling thread until it returns.
 */
package coachapi;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import params.ApiParam;

/**
 * Binds the signed-in student to a coach entered by hand; the server finds the coach by phone.
 */
public class CoachStudentBindCoachApi extends BaseApi {
    private static final String PATH = "/api/open/v3/student-coach/bind-by-hand.htm";

    private final String studentName;
    private final String coachName;
    private final String phone;

    public CoachStudentBindCoachApi(String studentName, String coachName, String phone) {
        this.studentName = studentName;
        this.coachName = coachName;
        this.phone = phone;
    }

    public CoachStudentBindResult request() throws InternalException, ApiException, HttpException {
        // The values are sent as given, with no check. A null name or phone is handed to ApiParam
        // unchanged.
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("studentName", studentName));
        params.add(new ApiParam("coachName", coachName));
        params.add(new ApiParam("phone", phone));
        // Nothing is caught here. Whatever httpPost or getData throws, including the declared API,
        // HTTP and internal exceptions, reaches the caller.
        return httpPost(PATH, params).getData(CoachStudentBindResult.class);
    }
}
