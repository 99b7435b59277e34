/*
 * fetch builds the whole query string by hand and reads the response data as a list of
 * ArticleListEntity.
 */
package news;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * Car news for a price span in yuan, from the news categories given (comma-separated ids), one page
 * at a time; it blocks, so callers run it off the main thread.
 */
public class NewsFetcher extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://toutiao.api.example";
    }

    public List<ArticleListEntity> fetch(float minPrice, float maxPrice, String categoryIds, int page, int pageSize)
            throws InternalException, HttpException, ApiException {
        // The long cast drops the fraction of each price: 9999.9 becomes 9999 and 15000.5 becomes
        // 15000. The category ids go into the URL exactly as given, so they must already be a
        // plain comma-separated list.
        String path = "/api/open/news/list-by-price.htm?minPrice=" + (long) minPrice + "&maxPrice=" + (long) maxPrice
                + "&categoryIds=" + categoryIds + "&page=" + page + "&limit=" + pageSize;
        return httpGetDataList(path, ArticleListEntity.class);
    }
}
