/*
 * The topic and place are fixed at construction, so one instance serves one list, and request can
 * be called again to reload it. The reply's itemList array is copied element by element into raw
 * objects for the converter.
 */
package commentapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import params.ApiParam;
import urlbuilder.UrlParams;

/**
 * The signed-in user's own comments on a topic (a school or coach id) at a place, as the comment
 * service sends them; CommentItemConverter turns each into a row. Call request off the main thread.
 */
public class CommentListApi extends BaseApi {
    private static final String PATH = "/api/open/comment/my-list.htm";

    private final long topic;
    private final String placeToken;

    public CommentListApi(long topic, String placeToken) {
        this.topic = topic;
        this.placeToken = placeToken;
    }

    @Override
    protected String getApiHost() {
        return "https://dianping.example";
    }

    /**
     * Always returns a list, which is empty when the reply has no data or no itemList.
     */
    public List<JSONObject> request() throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("placeToken", placeToken));
        // Sent under the key topic, unlike CommentPermissionApi, which uses topicId.
        params.add(new ApiParam("topic", String.valueOf(topic)));
        JSONObject data = httpGet(UrlParams.buildUrl(PATH, params)).getData();
        List<JSONObject> entities = new ArrayList<>();
        JSONArray itemList = data == null ? null : data.getJSONArray("itemList");
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                entities.add(itemList.getJSONObject(i));
            }
        }
        return entities;
    }
}
