/* Stand-in for the news module's article API (cn.callalin.android.qichetoutiao.lib.api): a category's articles,
 * of one city when a city code is given, page by page from the backend stand-in. */
package cn.callalin.android.qichetoutiao.lib.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import params.ApiParam;

public class ArticleApi extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    public List<ArticleListEntity> getArticles(long categoryId, int page, int limit, String cityCode)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("categoryId", String.valueOf(categoryId)));
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(limit)));
        params.add(new ApiParam("cityCode", cityCode));
        return httpGetDataList(appendQuery("/api/open/toutiao/article/list.htm", params), ArticleListEntity.class);
    }
}
