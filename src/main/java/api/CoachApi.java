package api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.MarsApiConfig;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListQuanoVik;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import params.ApiParam;

/**
 * 教练接口
 */
public class CoachApi extends BaseApi {
    private static final String PATH_SEARCH_COACH = "/api/open/v3/coach/search.htm";

    @Override
    protected String getApiHost() {
        return MarsApiConfig.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** One page of the coaches whose name holds the key word, with the total count of matches. */
    public ListQuanoVik searchCoach(String keyWord, PageModel pageModel) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("name", keyWord));
        params.add(new ApiParam("page", String.valueOf(pageModel.getPage())));
        params.add(new ApiParam("limit", String.valueOf(pageModel.getPageSize())));
        return httpGetData(appendQuery(PATH_SEARCH_COACH, params), ListQuanoVik.class);
    }
}
