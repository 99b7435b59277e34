/*
 * Each method builds the placeToken and topicId pair and sends it to one path of the host through
 * the base class's GET or POST helpers. It then reads a single flag from the response's data. A
 * missing data object or a missing flag counts as false. Failures reach callers as the three
 * checked exceptions.
 */
package comment;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.CallalinUserApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStatListModel;
import params.ApiParam;

/**
 * The comment service's gate: whether the user may comment on a topic, the tags offered per
 * score, and the record that a comment was made. Each request carries the signed-in user's authToken
 * (CallalinUserApi's), as the service answers for that user.
 */
public class CommentPermissionApi extends CallalinUserApi {
    private static final String API_HOST = "https://dianping.example";
    private static final String PATH_CHECK_PERMISSION = "/api/open/comment/permission/check.htm";
    private static final String PATH_CAN_COMMENT = "/api/open/comment/permission/can-comment.htm";
    private static final String PATH_RECORD_COMMENT = "/api/open/comment/permission/record.htm";
    /**
     * The one path outside the permission group; deleteComments posts to it.
     */
    private static final String PATH_DELETE = "/api/open/comment/delete.htm";
    private static final String PATH_TAG_LIST = "/api/open/comment/tag/list.htm";

    @Override
    protected String getApiHost() {
        return API_HOST;
    }

    /** Whether the write-comment screen may open for this topic. */
    public boolean checkCommentPermission(String placeToken, String topicId) throws InternalException, ApiException, HttpException {
        // The parameters go into the URL query. fastjson's getBooleanValue gives false for an
        // absent key, so an unclear answer means no permission.
        JSONObject data = httpGet(appendQuery(PATH_CHECK_PERMISSION, params(placeToken, topicId))).getData();
        return data != null && data.getBooleanValue("permission");
    }

    /** Asked again right before a comment is sent. */
    public boolean canComment(String placeToken, String topicId) throws InternalException, ApiException, HttpException {
        JSONObject data = httpGet(appendQuery(PATH_CAN_COMMENT, params(placeToken, topicId))).getData();
        return data != null && data.getBooleanValue("canComment");
    }

    public void recordComment(String placeToken, String topicId) throws InternalException, ApiException, HttpException {
        // The response is not read, so only a thrown exception reports a failure.
        httpPost(PATH_RECORD_COMMENT, params(placeToken, topicId));
    }

    /** Deletes the user's comments with these ids on the topic; true when the service did. */
    public boolean deleteComments(List<Long> ids, String placeToken, String topicId) throws InternalException, ApiException, HttpException {
        List<ApiParam> params = params(placeToken, topicId);
        StringBuilder idList = new StringBuilder();
        for (Long id : ids) {
            // Joins the ids with commas and no spaces: ids 3 and 7 give "3,7", and an empty list
            // sends an empty ids value.
            idList.append(idList.length() > 0 ? "," : "").append(id);
        }
        params.add(new ApiParam("ids", idList.toString()));
        JSONObject data = httpPost(PATH_DELETE, params).getData();
        return data != null && data.getBooleanValue("success");
    }

    /** The tags offered for each score of this place. */
    public TagStatListModel getTagList2(String placeToken) throws InternalException, ApiException, HttpException {
        // Only placeToken is sent, because the tags belong to the place rather than to a topic;
        // the reply's data is read as a TagStatListModel.
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("placeToken", placeToken));
        return httpGetData(appendQuery(PATH_TAG_LIST, params), TagStatListModel.class);
    }

    /**
     * Returns a new mutable list, so deleteComments can add its ids to it.
     */
    private static List<ApiParam> params(String placeToken, String topicId) {
        List<ApiParam> params = new ArrayList<>();
        params.add(new ApiParam("placeToken", placeToken));
        params.add(new ApiParam("topicId", topicId));
        return params;
    }
}
