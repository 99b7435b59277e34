package api;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.school.model.JiaXiaoDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.QuestionModel;
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolIntroModel;
import params.ApiParam;

/**
 * 驾校详情、班型等接口
 */
public class CourseApi extends BaseApi {
    private static final String PATH_JIAXIAO_DETAIL = "/api/open/v3/jiaxiao/detail.htm";
    private static final String PATH_RECOMMEND_LIST = "/api/open/v3/jiaxiao/list-recommend.htm";
    private static final String PATH_SCHOOL_INTRO = "/api/open/v3/jiaxiao/intro.htm";

    /** One school's detail; source tells the server which page asked. */
    public JiaXiaoDetail loadJiaXiaoDetail(String jiaxiaoId, String source) throws InternalException, ApiException, HttpException {
        return fetchJiaXiaoDetail(jiaxiaoId, source, false);
    }

    /** The detail of the user's own school. */
    public JiaXiaoDetail loadMyJiaXiaoDetail(String jiaxiaoId, String source) throws InternalException, ApiException, HttpException {
        return fetchJiaXiaoDetail(jiaxiaoId, source, true);
    }

    /** Schools recommended in the school's city. */
    public List<SchoolListItemModel> loadRecommendList(String cityCode, String jiaxiaoId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("cityCode", cityCode));
        params.add(new ApiParam("excludeJiaxiaoId", jiaxiaoId));
        return httpPost(PATH_RECOMMEND_LIST, params).getDataArray(SchoolListItemModel.class);
    }

    /** 驾校介绍: scale, facilities, exams, shuttle bus and services of one school. */
    public SchoolIntroModel getSchoolIntro(long jiaxiaoId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("jiaxiaoId", String.valueOf(jiaxiaoId)));
        return httpPost(PATH_SCHOOL_INTRO, params).getData(SchoolIntroModel.class);
    }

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

    // <editor-fold desc="my school, comment share, survey">
    private static final String PATH_MATCH_SCHOOL = "/api/open/v3/jiaxiao/match-school.htm";
    private static final String PATH_QUESTION_LIST = "/api/open/v3/research/question-list.htm";
    private static final String PATH_SUBMIT_ANSWERS = "/api/open/v3/research/submit-answers.htm";

    /** The signed-in user's bound school, as the server has it. */
    public JiaXiaoDetail getBoundSchoolDetail(String jiaxiaoId) throws InternalException, ApiException, HttpException {
        return fetchJiaXiaoDetail(jiaxiaoId, null, true);
    }

    public JiaXiaoDetail getSchoolDetail(String jiaxiaoId) throws InternalException, ApiException, HttpException {
        return fetchJiaXiaoDetail(jiaxiaoId, null, false);
    }

    /** Asks the server whether a school typed in by hand is one it knows: 1 when it is. */
    public int matchSchool(String name, String code) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", name));
        params.add(new ApiParam("code", code));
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
        params.add(new ApiParam("answers", answers));
        params.add(new ApiParam("coachId", String.valueOf(coachId)));
        JSONObject data = httpPost(PATH_SUBMIT_ANSWERS, params).getData();
        return data != null && data.getBooleanValue("success");
    }

    // </editor-fold>
}
