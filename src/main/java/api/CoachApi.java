package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListQuanoVik;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import params.ApiParam;

/**
 * 教练接口：one coach's detail, coach search.
 */
public class CoachApi extends BaseApi {
    private static final String PATH_COACH_DETAIL = "/api/open/v3/coach/detail.htm";
    private static final String PATH_SEARCH_COACH = "/api/open/v3/coach/search.htm";

    /** One coach's detail. */
    public CoachDetailModel getCoachDetail(long coachId) throws InternalException, ApiException, HttpException {
        return getCoachDetail(coachId, null);
    }

    /** One coach's detail; source tells the server which page opened it (e.g. the ranking). */
    public CoachDetailModel getCoachDetail(long coachId, String source) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("coachId", String.valueOf(coachId)));
        if (source != null) {
            params.add(new ApiParam("source", source));
        }
        return httpPost(PATH_COACH_DETAIL, params).getData(CoachDetailModel.class);
    }

    /** One page of the coaches whose name holds the key word, with the total count of matches. */
    public ListQuanoVik searchCoach(String keyWord, PageModel pageModel) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", keyWord));
        params.add(new ApiParam("page", String.valueOf(pageModel.getPage())));
        params.add(new ApiParam("limit", String.valueOf(pageModel.getPageSize())));
        return httpGetData(appendQuery(PATH_SEARCH_COACH, params), ListQuanoVik.class);
    }

    private static final String PATH_MY_COACH_LIST = "/api/open/v3/student-coach/coach-list.htm";

    /** The coaches the signed-in student has bound, to switch the booking between. */
    public List<CoachItemModel> getMyCoachList() throws InternalException, ApiException, HttpException {
        return httpGetDataList(PATH_MY_COACH_LIST, CoachItemModel.class);
    }
}
