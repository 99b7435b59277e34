/*
 * Wraps the school, course, survey, share and booking endpoints as blocking calls that each build
 * an ApiParam list, send it and parse the answer's data. Four public detail methods funnel into
 * fetchJiaXiaoDetail and differ only in whether a source is sent and in the mySchool flag. Course
 * lists for a school and for a coach share one endpoint and differ only in the id's key. Most
 * reads use POST, while the share card, booking schedule, booking list, statistics and survey
 * questions use GET.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.course.model.BookingCourseModel;
import cn.callalin.android.mars.student.refactor.business.course.model.BookingResultModel;
import cn.callalin.android.mars.student.refactor.business.course.model.BookingStatisticsModel;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.CourseDetailModel;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.PicRecyclerViewModel;
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkModel;
import cn.callalin.android.mars.student.refactor.business.school.model.QuestionModel;
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel;
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolIntroModel;
import cn.callalin.android.mars.student.refactor.business.school.model.UpLoadTypeModel;
import params.ApiParam;

/**
 * 驾校详情、班型等接口
 */
public class CourseApi extends BaseApi {
    private static final String PATH_JIAXIAO_DETAIL = "/api/open/v3/jiaxiao/detail.htm";
    private static final String PATH_RECOMMEND_LIST = "/api/open/v3/jiaxiao/list-recommend.htm";
    private static final String PATH_SCHOOL_INTRO = "/api/open/v3/jiaxiao/intro.htm";
    private static final String PATH_PIC_LIST = "/api/open/v3/jiaxiao-image/list.htm";
    private static final String PATH_UPLOAD_TYPES = "/api/open/v3/jiaxiao-image/upload-type.htm";

    /** One school's detail; source tells the server which page asked. */
    public JiaXiaoDetail loadJiaXiaoDetail(String jiaxiaoId, String source) throws InternalException, ApiException, HttpException {
        // Same request as loadMyJiaXiaoDetail, except mySchool is sent as "false".
        return fetchJiaXiaoDetail(jiaxiaoId, source, false);
    }

    /** The detail of the user's own school. */
    public JiaXiaoDetail loadMyJiaXiaoDetail(String jiaxiaoId, String source) throws InternalException, ApiException, HttpException {
        // mySchool is sent as "true"; getBoundSchoolDetail sends the same request without a
        // source.
        return fetchJiaXiaoDetail(jiaxiaoId, source, true);
    }

    /** Schools recommended in the school's city. */
    public List<SchoolListItemModel> loadRecommendList(String cityCode, String jiaxiaoId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cityCode", cityCode));
        // The school being viewed is passed as the one to leave out of its own recommendations.
        params.add(new ApiParam("excludeJiaxiaoId", jiaxiaoId));
        return httpPost(PATH_RECOMMEND_LIST, params).getDataArray(SchoolListItemModel.class);
    }

    /** 驾校介绍: scale, facilities, exams, shuttle bus and services of one school. */
    public SchoolIntroModel getSchoolIntro(long jiaxiaoId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("jiaxiaoId", String.valueOf(jiaxiaoId)));
        return httpPost(PATH_SCHOOL_INTRO, params).getData(SchoolIntroModel.class);
    }

    /**
     * 图片列表: one page of the pictures of a school, coach or field (id, categoryId); uploadType 0
     * asks for every uploader.
     */
    public List<PicRecyclerViewModel> fetchPicList(long id, int categoryId, int uploadType, int page, int pageSize)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("id", String.valueOf(id)));
        params.add(new ApiParam("categoryId", String.valueOf(categoryId)));
        // For 0 the field is omitted instead of sent as "0"; any other value, such as 2, is sent
        // as "2".
        if (uploadType != 0) {
            params.add(new ApiParam("uploadType", String.valueOf(uploadType)));
        }
        params.add(new ApiParam("page", String.valueOf(page)));
        // Page size is sent under the key limit, as in the other paged calls.
        params.add(new ApiParam("limit", String.valueOf(pageSize)));
        return httpPost(PATH_PIC_LIST, params).getDataArray(PicRecyclerViewModel.class);
    }

    /** Who uploaded pictures of this school, coach or field (驾校, 教练, 学员). */
    public List<UpLoadTypeModel> fetchUploadTypes(long id, int categoryId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("id", String.valueOf(id)));
        params.add(new ApiParam("categoryId", String.valueOf(categoryId)));
        return httpPost(PATH_UPLOAD_TYPES, params).getDataArray(UpLoadTypeModel.class);
    }

    /**
     * Shared by the four detail methods. source is left out when null, and mySchool is always sent
     * as the text "true" or "false" produced by String.valueOf.
     */
    private JiaXiaoDetail fetchJiaXiaoDetail(String jiaxiaoId, String source, boolean mySchool)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("jiaxiaoId", jiaxiaoId));
        if (source != null) {
            params.add(new ApiParam("source", source));
        }
        params.add(new ApiParam("mySchool", String.valueOf(mySchool)));
        return httpPost(PATH_JIAXIAO_DETAIL, params).getData(JiaXiaoDetail.class);
    }

    private static final String PATH_COURSE_LIST = "/api/open/v3/jiaxiao-course/list.htm";
    private static final String PATH_COURSE_DETAIL = "/api/open/v3/jiaxiao-course/detail.htm";
    private static final String PATH_SCHOOL_PK = "/api/open/v3/jiaxiao/pk.htm";

    /** Every course of one school. */
    public List<Course> getJiaxiaoCourses(String jiaxiaoId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("jiaxiaoId", jiaxiaoId));
        // Same endpoint as getCoachCourses; only the jiaxiaoId key tells the server whose courses
        // to list.
        return httpPost(PATH_COURSE_LIST, params).getDataArray(Course.class);
    }

    /** Every course of one coach. */
    public List<Course> getCoachCourses(String coachId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("coachId", coachId));
        // The coach id arrives as text and is sent unchanged, unlike the long ids that other calls
        // convert.
        return httpPost(PATH_COURSE_LIST, params).getDataArray(Course.class);
    }

    /** One course's details: type, price, students per car, pick-up, time to licence, labels. */
    public CourseDetailModel getCourseDetail(String jiaxiaoCourseId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("jiaxiaoCourseId", jiaxiaoCourseId));
        return httpPost(PATH_COURSE_DETAIL, params).getData(CourseDetailModel.class);
    }

    /** The server's verdict on two schools compared: one entry per school, the better one marked winner. */
    public List<SchoolPkModel> getSchoolPk(long leftJiaxiaoId, long rightJiaxiaoId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("leftJiaxiaoId", String.valueOf(leftJiaxiaoId)));
        // Each id is sent under its own side's key, so swapping the arguments swaps which school
        // is sent on which side.
        params.add(new ApiParam("rightJiaxiaoId", String.valueOf(rightJiaxiaoId)));
        return httpPost(PATH_SCHOOL_PK, params).getDataArray(SchoolPkModel.class);
    }
    // <editor-fold desc="my school, comment share, survey">
    private static final String PATH_MATCH_SCHOOL = "/api/open/v3/jiaxiao/match-school.htm";
    private static final String PATH_QUESTION_LIST = "/api/open/v3/research/question-list.htm";
    private static final String PATH_SUBMIT_ANSWERS = "/api/open/v3/research/submit-answers.htm";
    private static final String PATH_TWO_DIMEN_CODE = "/api/open/v3/share/two-dimen-code.htm";

    /** The signed-in user's bound school, as the server has it. */
    public JiaXiaoDetail getBoundSchoolDetail(String jiaxiaoId) throws InternalException, ApiException, HttpException {
        return fetchJiaXiaoDetail(jiaxiaoId, null, true);
    }

    /**
     * Same as loadJiaXiaoDetail without a source, so mySchool is sent as "false".
     */
    public JiaXiaoDetail getSchoolDetail(String jiaxiaoId) throws InternalException, ApiException, HttpException {
        return fetchJiaXiaoDetail(jiaxiaoId, null, false);
    }

    /** Asks the server whether a school typed in by hand is one it knows: 1 when it is. */
    public int matchSchool(String name, String code) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", name));
        params.add(new ApiParam("code", code));
        // A missing data object and a missing status both come out as 0, because fastjson's
        // getIntValue returns 0 for an absent key.
        JSONObject data = httpPost(PATH_MATCH_SCHOOL, params).getData();
        return data == null ? 0 : data.getIntValue("status");
    }

    /** 驾考小调查的题目 */
    public List<QuestionModel> getQuestionList() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH_QUESTION_LIST, QuestionModel.class);
    }

    /** Sends the survey answers, a JSON map of question id to chosen option. */
    public boolean submitAnswers(String answers, long coachId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        // The answers string is sent as given; the caller builds the JSON.
        params.add(new ApiParam("answers", answers));
        params.add(new ApiParam("coachId", String.valueOf(coachId)));
        JSONObject data = httpPost(PATH_SUBMIT_ANSWERS, params).getData();
        // Returns false when the answer carries no data or no success field, because
        // getBooleanValue reads an absent key as false.
        return data != null && data.getBooleanValue("success");
    }

    /** The share card of a school ("Jiaxiao") or coach ("Coach"): its QR code and what the card shows. */
    public TwoDimenCodeModel getTwoDimenCode(String type, long id) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("type", type));
        params.add(new ApiParam("id", String.valueOf(id)));
        // Uses GET with type and id appended to the query; the type text is passed through
        // unchanged.
        return httpGetData(appendQuery(PATH_TWO_DIMEN_CODE, params), TwoDimenCodeModel.class);
    }
    // </editor-fold>

    // <editor-fold desc="online booking (约课)">
    private static final String PATH_BOOKING_COURSE = "/api/open/v3/booking-course/coach-course.htm";
    private static final String PATH_BOOK = "/api/open/v3/booking-course/book.htm";
    private static final String PATH_MY_BOOKING = "/api/open/v3/booking-course/my-list.htm";
    private static final String PATH_CANCEL_BOOKING = "/api/open/v3/booking-course/cancel.htm";
    private static final String PATH_BOOKING_STATISTICS = "/api/open/v3/booking-course/statistics.htm";

    /** One coach's schedule to book from: the coach and, per day, the classes with their state. */
    public BookingCourseModel getBookingCourse(long coachId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("coachId", String.valueOf(coachId)));
        // Read by GET with the coach id in the query, unlike the course list, which uses POST.
        return httpGetData(appendQuery(PATH_BOOKING_COURSE, params), BookingCourseModel.class);
    }

    /** Books one class under the student's name for a subject; the answer says whether the coach must still confirm. */
    public BookingResultModel getBookingResult(long courseId, String name, int subject) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("courseId", String.valueOf(courseId)));
        params.add(new ApiParam("name", name));
        // The subject number is sent as decimal text, and the name as typed.
        params.add(new ApiParam("subject", String.valueOf(subject)));
        return httpPost(PATH_BOOK, params).getData(BookingResultModel.class);
    }

    /** One page of the signed-in student's bookings, newest first. */
    public List<BookingResultModel> getMyBookingList(int page, int pageSize) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(pageSize)));
        // Paged like fetchPicList with page and limit, but read by GET with the parameters in the
        // query.
        return httpGetDataList(appendQuery(PATH_MY_BOOKING, params), BookingResultModel.class);
    }

    /** Cancels one booking; true when the server took it. */
    public boolean cancelBooking(long bookId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("bookId", String.valueOf(bookId)));
        // Returns only the response's success flag; the answer's data is not read.
        return httpPost(PATH_CANCEL_BOOKING, params).isSuccess();
    }

    /** The student's practice so far: totals and, per subject, times, hours and the hours required. */
    public BookingStatisticsModel getBookingStatistics() throws InternalException, ApiException, HttpException {
        // Sends no parameters; the answer's data is parsed whole into the statistics model.
        return httpGetData(PATH_BOOKING_STATISTICS, BookingStatisticsModel.class);
    }
    // </editor-fold>
}
