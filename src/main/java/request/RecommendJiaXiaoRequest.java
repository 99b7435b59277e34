/*
 * Describes one request to the school-recommend endpoint. BaseRequest asks it for the path and the
 * response class, and the instance initializer sets its request method.
 */
package request;

import cn.callalin.android.mars.student.refactor.business.apply.model.RecommendJiaXiaoModel;

import http.BaseRequest;

/**
 * The schools recommended to the user in the current city; no parameters beyond the base ones.
 */
public class RecommendJiaXiaoRequest extends BaseRequest<RecommendJiaXiaoModel> {

    private static final String PATH = "/api/open/v3/jiaxiao/recommend-jiaxiao.htm";

    {
        // This runs for every new request after BaseRequest's constructor, so the method is set
        // before any caller holds the request.
        setRequestMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<RecommendJiaXiaoModel> getResponseClass() {
        return RecommendJiaXiaoModel.class;
    }
}
