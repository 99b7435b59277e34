/*
 * Sends a search by name and parses the reply into SearchResultModel. The name from the chained
 * setter is put under the name key when buildParams runs. This happens even when the name is null
 * or empty, unlike the list requests, which skip an empty name.
 */
package app.request;

import cn.callalin.android.mars.student.refactor.business.apply.model.SearchResultModel;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

import http.BaseRequest;

public class SearchRequest extends BaseRequest<SearchResultModel> {

    private static final String PATH = "/api/open/v3/search/search.htm";
    private static final String NAME = "name";
    private String name;

    {
        setRequestMethod(0);
    }

    @Override
    protected String getUrlPath() {
        return PATH;
    }

    @Override
    protected Class<SearchResultModel> getResponseClass() {
        return SearchResultModel.class;
    }

    public SearchRequest setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    protected void buildParams(JsonRequestBuilder.Params params) {
        super.buildParams(params);
        params.put(NAME, name);
    }
}
