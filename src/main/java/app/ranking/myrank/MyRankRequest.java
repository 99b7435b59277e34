/*
 * Defines the my-rank request for BaseRequest: the endpoint path it calls and the MyRankPageModel
 * class its response parses into.
 */
package app.ranking.myrank;

import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.MyRankPageModel;

import http.BaseRequest;

public class MyRankRequest extends BaseRequest<MyRankPageModel> {
    private final static String PATH = "/api/open/v3/admin/coach/my-rank.htm";

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<MyRankPageModel> getResponseClass() {
        return MyRankPageModel.class;
    }
}
