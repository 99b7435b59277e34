/*
 * fetchPageData reads the fields at call time, so one instance can be reused by raising page
 * between calls. The reply's itemList becomes the data list, and its page, limit, total and
 * hasMore become the paging block.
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
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import params.ApiParam;
import urlbuilder.UrlParams;

/**
 * One page of the comments on a topic (a school or coach id) at a place (comment.CommentPlace),
 * from the comment service that the write-comment screen publishes to. Set the fields, then call
 * fetchPageData off the main thread.
 */
public class CommentListRequest extends BaseApi {
    private static final String PATH = "/api/open/comment/list.htm";

    /**
     * Zero until set; sent as its decimal text.
     */
    private long topic;
    private String placeToken;
    /** Sent only once set: unset, the page holds every comment on the topic. */
    private Boolean studentDianping;
    /**
     * Pages count from 1, with ten comments a page unless changed.
     */
    private int page = 1;
    private int limit = 10;

    @Override
    protected String getApiHost() {
        return "https://dianping.example";
    }

    /**
     * Paging is read from the reply, not copied from the fields, so a reply without page gives
     * page 0 in the result.
     */
    public PageModuleData<CommentItemData> fetchPageData() throws InternalException, ApiException, HttpException {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("placeToken", placeToken));
        params.add(new ApiParam("topic", String.valueOf(topic)));
        // Once set, it cannot be cleared, because the setter takes a plain boolean.
        if (studentDianping != null) {
            params.add(new ApiParam("studentDianping", String.valueOf(studentDianping)));
        }
        params.add(new ApiParam("page", String.valueOf(page)));
        params.add(new ApiParam("limit", String.valueOf(limit)));
        JSONObject data = httpGet(UrlParams.buildUrl(PATH, params)).getData();
        // A missing data object becomes an empty one. Paging still comes back, reading as zeros
        // with hasMore false, and the data list is left unset.
        if (data == null) {
            data = new JSONObject();
        }

        PageModuleData<CommentItemData> result = new PageModuleData<>();
        JSONArray itemList = data.getJSONArray("itemList");
        if (itemList != null) {
            // Each element is mapped onto CommentItemData by property name.
            result.setData(new ArrayList<>(itemList.toJavaList(CommentItemData.class)));
        }
        PageModuleData.Paging paging = new PageModuleData.Paging();
        paging.setPage(data.getIntValue("page"));
        paging.setLimit(data.getIntValue("limit"));
        paging.setTotal(data.getIntValue("total"));
        paging.setHasMore(data.getBooleanValue("hasMore"));
        result.setPaging(paging);
        return result;
    }

    public long getTopic() {
        return topic;
    }

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public boolean isStudentDianping() {
        // Returns false while unset, the same as when set to false, though only a set value sends
        // the parameter.
        return Boolean.TRUE.equals(studentDianping);
    }

    public void setStudentDianping(boolean studentDianping) {
        this.studentDianping = studentDianping;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
