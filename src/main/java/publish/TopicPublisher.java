/*
 * Builds the publish form from the topic params: the type, title and content, the tag ids as a
 * JSON array, and the source. It posts the form through the base API's httpPost and reports the
 * outcome with a toast. Any exception is logged and shown as a failure toast, so the caller never
 * sees it.
 */
package publish;

import java.util.ArrayList;
import java.util.List;

import api.SaturnBaseApi;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import com.alibaba.fastjson.JSON;
import params.ApiParam;

/**
 * Posts a new community topic without showing the publish form; runs off the main thread.
 */
public class TopicPublisher extends SaturnBaseApi {
    private static final String PUBLISH_PATH = "/api/open/topic/publish.htm";

    /** source names where the post came from (2: a link). */
    public void publish(NewTopicParams params, int source) {
        List<ApiParam> form = new ArrayList<>();
        form.add(new ApiParam("topicType", String.valueOf(params.topicType)));
        form.add(new ApiParam("title", params.title));
        form.add(new ApiParam("content", params.content));
        List<Long> tagIds = new ArrayList<>();
        // The tags list is iterated directly, so it must not be null. An empty list sends an empty
        // array.
        for (TagDetailJsonData tag : params.tags) {
            tagIds.add(tag.getTagId());
        }
        // Example: tags with ids 3 and 8 are sent as "[3,8]".
        form.add(new ApiParam("tagIds", JSON.toJSONString(tagIds)));
        form.add(new ApiParam("source", String.valueOf(source)));
        try {
            // The post blocks until the server answers. The success toast shows only if it returns
            // without throwing.
            httpPost(PUBLISH_PATH, form);
            ToastUtils.showToast("发表成功");
        } catch (Exception e) {
            Logger.w("TopicPublisher", "publish failed: " + e);
            ToastUtils.showToast("发表失败");
        }
    }
}
