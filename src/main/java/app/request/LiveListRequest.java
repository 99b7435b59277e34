/*
 * Requests the live list, adding no parameters beyond the base ones, and parses the reply into
 * LiveListModel.
 */
package app.request;

import cn.callalin.android.mars.student.refactor.business.apply.model.LiveListModel;

import http.BaseRequest;

public class LiveListRequest extends BaseRequest<LiveListModel> {

    private static final String PATH = "/api/open/v3/coach/live-list.htm";

    {
        setRequestMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<LiveListModel> getResponseClass() {
        return LiveListModel.class;
    }
}
