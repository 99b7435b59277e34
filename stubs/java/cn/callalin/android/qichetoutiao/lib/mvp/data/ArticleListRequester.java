/* Stand-in for the news module's article-list requester (cn.callalin.android.qichetoutiao.lib.mvp.data): the
 * short-video list from the backend stand-in. */
package cn.callalin.android.qichetoutiao.lib.mvp.data;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

public class ArticleListRequester extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    public List<ArticleListEntity> request() throws Exception {
        return httpGetDataList("/api/open/toutiao/short-video-list.htm", ArticleListEntity.class);
    }
}
