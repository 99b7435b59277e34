/*
 * Base for requests to the saturn community service. The host, sign key and version are read from
 * the SaturnManager singleton on every call, and subclasses such as TagApi inherit them. The two
 * paging helpers add limit and cursor to a path and issue a GET. They then unpack the itemList,
 * cursor and hasMore fields of the data into a FetchMoreResponse.
 */
package api;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.alibaba.fastjson.JSONObject;
import fetchmore.FetchMoreResponse;
import fetchmore.PageModel;
import saturn.SaturnManager;

/**
 * Requests to the community (saturn) service, with its host, sign key and module version; lists
 * that load more page by a cursor.
 */
public class SaturnBaseApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return SaturnManager.getInstance().getApiHost();
    }

    @Override
    protected String getSignKey() {
        return SaturnManager.getInstance().getSignKey();
    }

    @Override
    protected Map<String, String> getExtraParams() {
        // A new map is made on every call. It holds only _saturnVersion, read fresh from
        // SaturnManager.
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("_saturnVersion", SaturnManager.getInstance().getVersion());
        return extraParams;
    }

    /** Adds the page's cursor and size to the path (which may hold a query already) and reads it. */
    protected ApiResponse httpGetFetchMoreApiResponse(StringBuilder pathAndQuery, PageModel pageModel)
            throws InternalException, ApiException, HttpException {
        // A null pageModel sends the path unchanged. The caller's builder is changed in place, so
        // each request needs a fresh one. For example, "/api/x.htm?tagId=5" with page size 20 and
        // cursor c1 becomes "/api/x.htm?tagId=5&limit=20&cursor=c1"; a path with no "?" gets "?"
        // as its first separator.
        if (pageModel != null) {
            pathAndQuery.append(pathAndQuery.indexOf("?") < 0 ? '?' : '&').append("limit=").append(pageModel.getPageSize());
            if (pageModel.getCursor() != null) {
                pathAndQuery.append("&cursor=").append(pageModel.getCursor());
            }
        }
        return httpGet(pathAndQuery.toString());
    }

    /** One page of rows of the given type, with the next cursor the server handed back. */
    protected <T> FetchMoreResponse<T> httpGetFetchMoreResponse(StringBuilder pathAndQuery, PageModel pageModel, Class<T> type)
            throws InternalException, ApiException, HttpException {
        JSONObject data = httpGetFetchMoreApiResponse(pathAndQuery, pageModel).getData();
        FetchMoreResponse<T> response = new FetchMoreResponse<>();
        // Null data returns the response with nothing set on it. A missing itemList leaves the
        // list null rather than empty, and a missing hasMore reads as false.
        if (data != null) {
            response.setList(data.getJSONArray("itemList") == null ? null : data.getJSONArray("itemList").toJavaList(type));
            response.setCursor(data.getString("cursor"));
            response.setHasMore(data.getBooleanValue("hasMore"));
        }
        return response;
    }
}
